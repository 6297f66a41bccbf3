/*
 * Handles the garage quiz's answer submit button. An empty answer only raises a toast. Otherwise
 * the listener times the answer, compares it with the answer mapped to the shown question, records
 * it and updates the scores. It then moves to the next question or shows the correct answer in red
 * for 500 ms. The activity's question-key list works as a queue that is topped up from a
 * reshuffled pool, and an empty queue marks the last question. When recentWrongCount reaches 10,
 * the keypad and submit are locked and a CoinsUpdateTask starts.
 */
package unnamed;

import android.graphics.Color;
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

  /**
   * All quiz state lives on the activity: this method reads and writes its fields and static
   * helpers directly.
   */
  public final void onClick(View view)
  {
    if (this.activity.answerView.getText().toString().length() == 0)
    {
      Toast.makeText(this.activity.getApplicationContext(), "Enter your answer", Toast.LENGTH_SHORT).show();
    }
    else
    {
      // elapsed runs from questionStartTime, which is reset at the end of every submission. For
      // example, a submit at 12500 ms after a reset at 4000 ms gives 8500, and after a wrong
      // answer this also includes the 500 ms pause.
      this.activity.answerSubmitTime = System.currentTimeMillis();
      long elapsed = this.activity.answerSubmitTime - this.activity.questionStartTime;
      this.activity.typedAnswer = this.activity.answerView.getText().toString();
      this.activity.submittedQuestion = this.activity.questionView.getText().toString();
      int answerLength = this.activity.typedAnswer.length();
      // The lookup key is the question view's text, so the view must show the bare question. The
      // wrong-answer display appends " = answer", but submit is disabled whenever that display is
      // set.
      String expectedAnswer = (String)this.activity.answersByQuestion.get(this.activity.questionView.getText().toString());
      int highlightColor = Color.RED;
      // An empty queue means the shown question is the last one, so this branch takes no new
      // question from the queue.
      if (GaragePlayActivity.getQuestionKeys(this.activity).isEmpty())
      {
        // The comparison is exact and case-sensitive with no trimming, so "12 " does not match
        // "12".
        if ((answerLength != 0) && (this.activity.typedAnswer.equals(expectedAnswer)))
        {
          // Each correct answer is worth 10 coins; for example, three correct answers add 30 to
          // coinsEarned.
          this.activity.coinsEarned = (10 + this.activity.coinsEarned);
          this.activity.correctScore = (1 + this.activity.correctScore);
          this.activity.correctScoreText.setText(Integer.toString(this.activity.correctScore));
          GaragePlayActivity.recordAnswerFrom(this.activity, this.activity.submittedQuestion, this.activity.typedAnswer, "y", elapsed);
          this.activity.questionView.setText(this.activity.currentQuestion);
          this.activity.showNextText.setText("");
          this.activity.answerView.setText("");
        }
        else
        {
          GaragePlayActivity.recordAnswerFrom(this.activity, this.activity.submittedQuestion, this.activity.typedAnswer, "n", elapsed);
          this.activity.recentWrongCount = (1 + this.activity.recentWrongCount);
          // Only the wrong answer that lifts recentWrongCount from 0 to 1 starts the penalty
          // timer; later ones only add to the count.
          if (this.activity.recentWrongCount == 1)
            GaragePlayActivity.getPenaltyTimer(this.activity).start();
          this.activity.wrongScore = (1 + this.activity.wrongScore);
          this.activity.wrongScoreText.setText(Integer.toString(this.activity.wrongScore));
          SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
          // The question is followed by " = " and the expected answer, and only the answer part is
          // coloured red.
          SpannableString questionSpan = new SpannableString(this.activity.submittedQuestion + " = ");
          spannableBuilder.append(questionSpan);
          SpannableString answerSpan = new SpannableString(expectedAnswer);
          answerSpan.setSpan(new ForegroundColorSpan(highlightColor), 0, expectedAnswer.length(), 0);
          spannableBuilder.append(answerSpan);
          this.activity.questionView.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
          // Submit is disabled before the delayed runnable is posted, so a second submission
          // cannot land while the correction is on screen.
          this.activity.submitButton.setEnabled(false);
          new Handler().postDelayed(new AnswerDelayReset(this), 500L);
          // Equality means the lockout fires when the count steps onto 10, not on later wrong
          // answers. It hides submit and delete, disables all ten digit keys and saves coins
          // through CoinsUpdateTask.
          if (this.activity.recentWrongCount == 10)
          {
            GaragePlayActivity.getButtonContainer(this.activity).setBackgroundColor(highlightColor);
            this.activity.fineText.setText("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!");
            this.activity.isFinished = true;
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setVisibility(View.INVISIBLE);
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
            this.activity.deleteButton.setVisibility(View.INVISIBLE);
            new CoinsUpdateTask(this.activity).execute();
          }
        }
        // This line is reached after both outcomes, so on the last question even a correct answer
        // leaves submit disabled.
        this.activity.submitButton.setEnabled(false);
      }
      else
      {
        // refill the queue with a reshuffled pool when it runs low
        if (GaragePlayActivity.getQuestionKeys(this.activity).size() <= 3)
        {
          // The pool is shuffled in place and appended whole, e.g. 3 keys left plus a pool of 20
          // gives 23. The top-up happens before this answer's remove(0), so a non-empty pool keeps
          // the queue from running dry.
          Collections.shuffle(GaragePlayActivity.getQuestionPool(this.activity));
          GaragePlayActivity.getQuestionKeys(this.activity).addAll(GaragePlayActivity.getQuestionPool(this.activity));
        }
        if ((answerLength != 0) && (this.activity.typedAnswer.equals(expectedAnswer)))
        {
          this.activity.coinsEarned = (10 + this.activity.coinsEarned);
          GaragePlayActivity.recordAnswerFrom(this.activity, this.activity.submittedQuestion, this.activity.typedAnswer, "y", elapsed);
          this.activity.correctScore = (1 + this.activity.correctScore);
          this.activity.correctScoreText.setText(Integer.toString(this.activity.correctScore));
          // This branch runs only with a non-empty queue, so remove(0) always has an element to
          // take.
          this.activity.currentQuestion = ((String)GaragePlayActivity.getQuestionKeys(this.activity).remove(0));
          this.activity.questionView.setText(this.activity.currentQuestion);
          if (GaragePlayActivity.getQuestionKeys(this.activity).isEmpty())
          {
            this.activity.showNextText.setText("");
          }
          else
          {
            this.activity.showNextText.setText("Next : " + GaragePlayActivity.getQuestionKeys(this.activity).get(0));
          }
          this.activity.answerView.setText("");
        }
        else
        {
          GaragePlayActivity.recordAnswerFrom(this.activity, this.activity.submittedQuestion, this.activity.typedAnswer, "n", elapsed);
          this.activity.recentWrongCount = (1 + this.activity.recentWrongCount);
          if (this.activity.recentWrongCount == 1)
            GaragePlayActivity.getPenaltyTimer(this.activity).start();
          this.activity.wrongScore = (1 + this.activity.wrongScore);
          this.activity.wrongScoreText.setText(Integer.toString(this.activity.wrongScore));
          SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
          SpannableString questionSpan = new SpannableString(this.activity.submittedQuestion + " = ");
          spannableBuilder.append(questionSpan);
          SpannableString answerSpan = new SpannableString(expectedAnswer);
          answerSpan.setSpan(new ForegroundColorSpan(highlightColor), 0, expectedAnswer.length(), 0);
          spannableBuilder.append(answerSpan);
          this.activity.questionView.setText(spannableBuilder, TextView.BufferType.SPANNABLE);
          this.activity.submitButton.setEnabled(false);
          // Unlike the last-question branch, this posts GarageNextQuestionRunnable, which advances
          // the queue and re-enables submit after the pause.
          new Handler().postDelayed(new GarageNextQuestionRunnable(this), 500L);
          if (this.activity.recentWrongCount == 10)
          {
            GaragePlayActivity.getButtonContainer(this.activity).setBackgroundColor(highlightColor);
            this.activity.fineText.setText("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!");
            this.activity.isFinished = true;
            this.activity.submitButton.setEnabled(false);
            this.activity.submitButton.setVisibility(View.INVISIBLE);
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
            this.activity.deleteButton.setVisibility(View.INVISIBLE);
            new CoinsUpdateTask(this.activity).execute();
          }
        }
      }
      // Restarted after every non-empty submission, whether correct or wrong.
      this.activity.questionStartTime = System.currentTimeMillis();
    }
  }
}
