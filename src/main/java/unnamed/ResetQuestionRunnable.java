/*
 * Delayed UI step after a wrong answer on the last question: puts the current prompt back in plain
 * text, clears the next and answer views and re-enables submit.
 */
package unnamed;

final class ResetQuestionRunnable implements Runnable
{
  ResetQuestionRunnable(StudioAnswerSubmitListener listener)
  {
	this.owner = listener;
  }
  
  public final void run()
  {
    this.owner.activity.promptLabel.setText(this.owner.activity.currentPrompt);
    this.owner.activity.nextView.setText("");
    this.owner.activity.promptValueView.setText("");
    this.owner.activity.submitButton.setEnabled(true);
  }
final StudioAnswerSubmitListener owner;
}
