package unnamed;

import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obmetix.main.GaragePlayActivity;

import java.util.Collections;

public final class GarageAnswerSubmitListener
  implements View.OnClickListener
{
  final GaragePlayActivity activity;

  public GarageAnswerSubmitListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.question.getText().toString().length() == 0)
    {
      Toast.makeText(this.activity.getApplicationContext(), "Enter your answer", 0).show();
    }
    else
    {
      this.activity.finish = System.currentTimeMillis();
      long elapsed = this.activity.finish - this.activity.start;
      this.activity.currentPromptText = this.activity.question.getText().toString();
      this.activity.pendingInput = this.activity.answer.getText().toString();
      int answerLength = this.activity.currentPromptText.length();
      String expectedAnswer = (String)this.activity.newMap.get(this.activity.answer.getText().toString());
      int highlightColor = -65536;
      if (GaragePlayActivity.getQuestionKeys(this.activity).isEmpty())
      {
        if ((answerLength != 0) && (this.activity.currentPromptText.equals(expectedAnswer)))
        {
          this.activity.hintCount = (10 + this.activity.hintCount);
          this.activity.correctScore = (1 + this.activity.correctScore);
          this.activity.correctScoreText.setText(Integer.toString(this.activity.correctScore));
          GaragePlayActivity garagePlayActivity = this.activity;
          String question = this.activity.pendingInput;
          String answer = this.activity.currentPromptText;
          String gameType = this.activity.gameType;
          GaragePlayActivity.recordAnswerFrom(garagePlayActivity, question, answer, "y", elapsed);
          this.activity.answer.setText(this.activity.currentQuestion);
          this.activity.showNextText.setText("");
          this.activity.question.setText("");
        }
        else
        {
          GaragePlayActivity garagePlayActivity = this.activity;
          String question = this.activity.pendingInput;
          String answer = this.activity.currentPromptText;
          String gameType = this.activity.gameType;
          GaragePlayActivity.recordAnswerFrom(garagePlayActivity, question, answer, "n", elapsed);
          this.activity.round = (1 + this.activity.round);
          if (this.activity.round == 1)
            GaragePlayActivity.getAnswerTimer(this.activity).start();
          this.activity.wrongScore = (1 + this.activity.wrongScore);
          this.activity.wrongScoreText.setText(Integer.toString(this.activity.wrongScore));
          SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
          SpannableString questionSpan = new SpannableString(String.valueOf(this.activity.pendingInput) + " = ");
          spannableBuilder.append(questionSpan);
          SpannableString answerSpan = new SpannableString(expectedAnswer);
          answerSpan.setSpan(new ForegroundColorSpan(highlightColor), 0, expectedAnswer.length(), 0);
          spannableBuilder.append(answerSpan);
          this.activity.answer.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
          this.activity.submitButton.setEnabled(false);
          new Handler().postDelayed(new AnswerDelayReset(this), 500L);
          if (this.activity.round == 10)
          {
            GaragePlayActivity.getButtonContainer(this.activity).setBackgroundColor(highlightColor);
            this.activity.fineText.setText("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!");
            this.activity.isFinished = true;
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setVisibility(4);
            this.activity.button0.setEnabled(false);
            this.activity.button1.setEnabled(false);
            this.activity.button2.setEnabled(false);
            this.activity.button3.setEnabled(false);
            this.activity.button4.setEnabled(false);
            this.activity.button5.setEnabled(false);
            this.activity.button6.setEnabled(false);
            this.activity.button7.setEnabled(false);
            this.activity.button8.setEnabled(false);
            this.activity.button9.setEnabled(false);
            this.activity.deleteButton.setEnabled(false);
            this.activity.deleteButton.setVisibility(4);
            new CoinsUpdateTask(this.activity).execute(new Void[0]);
          }
        }
        this.activity.submitButton.setEnabled(false);
      }
      else
      {
        // refill the queue with a reshuffled pool when it runs low
        if (GaragePlayActivity.getQuestionKeys(this.activity).size() <= 3)
        {
          Collections.shuffle(GaragePlayActivity.getQuestionPool(this.activity));
          GaragePlayActivity.getQuestionKeys(this.activity).addAll(GaragePlayActivity.getQuestionPool(this.activity));
        }
        if ((answerLength != 0) && (this.activity.currentPromptText.equals(expectedAnswer)))
        {
          this.activity.hintCount = (10 + this.activity.hintCount);
          GaragePlayActivity garagePlayActivity = this.activity;
          String question = this.activity.pendingInput;
          String answer = this.activity.currentPromptText;
          String gameType = this.activity.gameType;
          GaragePlayActivity.recordAnswerFrom(garagePlayActivity, question, answer, "y", elapsed);
          this.activity.correctScore = (1 + this.activity.correctScore);
          this.activity.correctScoreText.setText(Integer.toString(this.activity.correctScore));
          this.activity.currentQuestion = ((String)GaragePlayActivity.getQuestionKeys(this.activity).remove(0));
          this.activity.answer.setText(this.activity.currentQuestion);
          if (GaragePlayActivity.getQuestionKeys(this.activity).isEmpty())
          {
            this.activity.showNextText.setText("");
          }
          else
          {
            this.activity.showNextText.setText("Next : " + (String)GaragePlayActivity.getQuestionKeys(this.activity).get(0));
          }
          this.activity.question.setText("");
        }
        else
        {
          GaragePlayActivity garagePlayActivity = this.activity;
          String question = this.activity.pendingInput;
          String answer = this.activity.currentPromptText;
          String gameType = this.activity.gameType;
          GaragePlayActivity.recordAnswerFrom(garagePlayActivity, question, answer, "n", elapsed);
          this.activity.round = (1 + this.activity.round);
          if (this.activity.round == 1)
            GaragePlayActivity.getAnswerTimer(this.activity).start();
          this.activity.wrongScore = (1 + this.activity.wrongScore);
          this.activity.wrongScoreText.setText(Integer.toString(this.activity.wrongScore));
          SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
          SpannableString questionSpan = new SpannableString(String.valueOf(this.activity.pendingInput) + " = ");
          spannableBuilder.append(questionSpan);
          SpannableString answerSpan = new SpannableString(expectedAnswer);
          answerSpan.setSpan(new ForegroundColorSpan(highlightColor), 0, expectedAnswer.length(), 0);
          spannableBuilder.append(answerSpan);
          this.activity.answer.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
          this.activity.submitButton.setEnabled(false);
          new Handler().postDelayed(new GarageNextQuestionRunnable(this), 500L);
          if (this.activity.round == 10)
          {
            GaragePlayActivity.getButtonContainer(this.activity).setBackgroundColor(highlightColor);
            this.activity.fineText.setText("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!");
            this.activity.isFinished = true;
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setVisibility(4);
            this.activity.button0.setEnabled(false);
            this.activity.button1.setEnabled(false);
            this.activity.button2.setEnabled(false);
            this.activity.button3.setEnabled(false);
            this.activity.button4.setEnabled(false);
            this.activity.button5.setEnabled(false);
            this.activity.button6.setEnabled(false);
            this.activity.button7.setEnabled(false);
            this.activity.button8.setEnabled(false);
            this.activity.button9.setEnabled(false);
            this.activity.deleteButton.setEnabled(false);
            this.activity.deleteButton.setVisibility(4);
            new CoinsUpdateTask(this.activity).execute(new Void[0]);
          }
        }
      }
      this.activity.start = System.currentTimeMillis();
    }
  }
}
