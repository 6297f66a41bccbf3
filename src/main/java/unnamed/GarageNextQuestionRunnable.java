/*
 * Runs after the 500 ms pause that follows a wrong answer. It advances to the next queued
 * question, previews the key after it or clears the preview, clears the answer and re-enables
 * submit.
 */
package unnamed;

import com.obmetix.main.GaragePlayActivity;

final class GarageNextQuestionRunnable
  implements Runnable
{
  final GarageAnswerSubmitListener outer;

  GarageNextQuestionRunnable(GarageAnswerSubmitListener outer)
  {
    this.outer = outer;
  }

  public final void run()
  {
    // remove(0) needs a non-empty queue. The submit listener posts this only from its non-empty
    // branch, after topping the queue up when it held 3 keys or fewer.
    this.outer.activity.currentQuestion = ((String)GaragePlayActivity.getQuestionKeys(this.outer.activity).remove(0));
    this.outer.activity.questionView.setText(this.outer.activity.currentQuestion);
    if (GaragePlayActivity.getQuestionKeys(this.outer.activity).isEmpty())
      this.outer.activity.showNextText.setText("");
    else
      this.outer.activity.showNextText.setText("Next : " + GaragePlayActivity.getQuestionKeys(this.outer.activity).get(0));
    this.outer.activity.answerView.setText("");
    this.outer.activity.submitButton.setEnabled(true);
  }
}
