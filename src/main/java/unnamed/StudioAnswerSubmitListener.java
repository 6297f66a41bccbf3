/*
 * Handles the submit button for one answer. It times the answer from startTime, looks up the
 * correct answer for the prompt text in tableMap, records the response as y or n with the elapsed
 * time, updates the counters and views, then moves on. With an empty queue the same prompt is
 * kept; otherwise the queue is topped up from the shuffled history and the next item is taken. A
 * wrong answer shows the correct one in red and locks submit until a delayed runnable resets the
 * prompt, and the tenth recent wrong answer fines the player.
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

import com.obmetix.main.StudioPlayActivity;

import java.util.Collections;

public final class StudioAnswerSubmitListener implements View.OnClickListener
{
  final StudioPlayActivity activity;
  
  public StudioAnswerSubmitListener(StudioPlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    // An empty answer is rejected before any timing or scoring, so startTime stays as it was.
    if (this.activity.promptValueView.getText().toString().length() == 0)
    {
      Toast.makeText(this.activity.getApplicationContext(), "Enter your answer", Toast.LENGTH_SHORT).show();
      return;
    } 
	// startTime is reset at the end of each accepted submit; for example, startTime 12000 and
	// endTime 15500 give 3500 ms.
	this.activity.endTime = System.currentTimeMillis();
	// elapsed time in milliseconds
    long elapsedTime = this.activity.endTime - this.activity.startTime;
    this.activity.currentInput = this.activity.promptValueView.getText().toString();
    this.activity.answeredQuestion = this.activity.promptLabel.getText().toString();
    int inputLength = this.activity.currentInput.length();
    // Keyed by the label's text, so the label must hold the plain question; submit stays disabled
    // while the red "question = answer" form is shown.
    String correctAnswer = (String)this.activity.tableMap.get(this.activity.promptLabel.getText().toString());
    // Empty queue: the player keeps answering the current prompt, which this branch never
    // replaces.
    if (StudioPlayActivity.getQuestionQueue(this.activity).isEmpty())
    {
      if (inputLength == 0 || !this.activity.currentInput.equals(correctAnswer))
      {
    	// recentWrongCount counts wrong answers. The first one starts the penalty timer and the tenth
    	// triggers the fine below.
    	this.activity.recentWrongCount += 1;
        if (this.activity.recentWrongCount == 1)
          StudioPlayActivity.getPenaltyTimer(this.activity).start();
        StudioPlayActivity.recordResponse(this.activity, this.activity.answeredQuestion, this.activity.currentInput, "n", elapsedTime);
        this.activity.wrongCount += 1;
        this.activity.wrongScoreView.setText(Integer.toString(this.activity.wrongCount));
        // Rewrites the prompt as "question = answer" with the correct answer in red.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString questionText = new SpannableString(this.activity.answeredQuestion + " = ");
        builder.append(questionText);
        SpannableString answerText = new SpannableString(correctAnswer);
        answerText.setSpan(new ForegroundColorSpan(Color.RED), 0, correctAnswer.length(), 0);
        builder.append(answerText);
        this.activity.promptLabel.setText(builder, TextView.BufferType.SPANNABLE);
        this.activity.submitButton.setEnabled(false);
        // After 300 ms ResetQuestionRunnable puts the plain prompt back and re-enables submit.
        new Handler().postDelayed(new ResetQuestionRunnable(this), 300L);
        // The fine fires when the count reaches exactly 10; ErrorPenaltyTimer's finish sets it
        // back to 0, so only ten wrong answers before that finish trigger it.
        if (this.activity.recentWrongCount == 10)
        {
          this.activity.linearLayout.setBackgroundColor(Color.RED);
          this.activity.fineText.setText("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!");
          this.activity.fined = true;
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
          // Runs in the background; with no network, a failed status or an exception, the task
          // saves the fine for a later sync.
          new RecklessFineTask(this.activity).execute(new Void[0]);
        }
      }
      else if (inputLength != 0 && this.activity.currentInput.equals(correctAnswer))
      {
        this.activity.questionCount += 1;
        StudioPlayActivity.recordResponse(this.activity, this.activity.answeredQuestion, this.activity.currentInput, "y", elapsedTime);
        this.activity.correctCount += 1;
        this.activity.correctScoreView.setText(Integer.toString(this.activity.correctCount));
        // Shows the same prompt again, since the queue has nothing left to give.
        this.activity.promptLabel.setText(this.activity.currentPrompt);
        this.activity.nextView.setText("");
        this.activity.promptValueView.setText("");
      }
    }
    else 
    {
      // refill the queue from the shuffled history when it runs low
      if (StudioPlayActivity.getQuestionQueue(this.activity).size() <= 3)
      {
        // The history list is shuffled in place and appended whole, so the queue can hold repeats;
        // for example, 3 queued items plus a 12-item history give 15.
        Collections.shuffle(StudioPlayActivity.getQuestionHistory(this.activity));
        StudioPlayActivity.getQuestionQueue(this.activity).addAll(StudioPlayActivity.getQuestionHistory(this.activity));
      }
      if (inputLength != 0 && this.activity.currentInput.equals(correctAnswer))
      {
        this.activity.questionCount += 1;
        StudioPlayActivity.recordResponse(this.activity, this.activity.answeredQuestion, this.activity.currentInput, "y", elapsedTime);
        this.activity.correctCount += 1;
        this.activity.correctScoreView.setText(Integer.toString(this.activity.correctCount));
        // This branch only runs with a non-empty queue, so remove(0) always has an item to take.
        this.activity.currentPrompt = ((String)StudioPlayActivity.getQuestionQueue(this.activity).remove(0));
        this.activity.promptLabel.setText(this.activity.currentPrompt);
        if (StudioPlayActivity.getQuestionQueue(this.activity).isEmpty())
        {
          this.activity.nextView.setText("");
        } 
        else
        {
          // Previews the item that follows the new prompt.
          this.activity.nextView.setText("Next : " + StudioPlayActivity.getQuestionQueue(this.activity).get(0));
        }
        this.activity.promptValueView.setText("");
      } 
      else if (inputLength == 0 || !this.activity.currentInput.equals(correctAnswer))
      {
        // Same wrong-answer steps as the empty-queue branch, except that the delayed step moves on
        // to a new prompt.
        this.activity.recentWrongCount += 1;
        if (this.activity.recentWrongCount == 1)
          StudioPlayActivity.getPenaltyTimer(this.activity).start();
        StudioPlayActivity.recordResponse(this.activity, this.activity.answeredQuestion, this.activity.currentInput, "n", elapsedTime);
        this.activity.wrongCount += 1;
        this.activity.wrongScoreView.setText(Integer.toString(this.activity.wrongCount));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString questionText = new SpannableString(this.activity.answeredQuestion + " = ");
        builder.append(questionText);
        SpannableString answerText = new SpannableString(correctAnswer);
        answerText.setSpan(new ForegroundColorSpan(Color.RED), 0, correctAnswer.length(), 0);
        builder.append(answerText);
        this.activity.promptLabel.setText(builder, TextView.BufferType.SPANNABLE);
        this.activity.submitButton.setEnabled(false);
        // After 500 ms StudioNextQuestionRunnable replaces the prompt with the queue's next item
        // and re-enables submit, so a wrong answer also moves on.
        new Handler().postDelayed(new StudioNextQuestionRunnable(this), 500L);
        if (this.activity.recentWrongCount == 10)
        {
          this.activity.linearLayout.setBackgroundColor(Color.RED);
          this.activity.fineText.setText("Too many incorrect answers.\nyou have been fined £500 for reckless behaviour!");
          this.activity.fined = true;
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
          new RecklessFineTask(this.activity).execute(new Void[0]);
        }
      }
    }
	// Runs for correct and wrong submits alike; after a wrong one it starts before the delayed
	// reset, so the 300 or 500 ms display time counts toward the next answer.
	this.activity.startTime = System.currentTimeMillis();
  }
}
