/*
 * Delayed UI step after a wrong answer while questions remain: it takes the next prompt off the
 * front of the queue, shows it with a preview of the item after it, clears the answer view and
 * re-enables submit.
 */
package unnamed;

import com.obmetix.main.StudioPlayActivity;

final class StudioNextQuestionRunnable implements Runnable
{
  StudioNextQuestionRunnable(StudioAnswerSubmitListener listener)
  {
	this.owner = listener;
  }
  
  public final void run()
  {
    this.owner.activity.currentPrompt = ((String)StudioPlayActivity.getQuestionQueue(this.owner.activity).remove(0));
    this.owner.activity.promptLabel.setText(this.owner.activity.currentPrompt);
    if (StudioPlayActivity.getQuestionQueue(this.owner.activity).isEmpty())
    {
      this.owner.activity.nextView.setText("");	
    } 
    else
    {
      this.owner.activity.nextView.setText("Next : " + StudioPlayActivity.getQuestionQueue(this.owner.activity).get(0));
    } 
    this.owner.activity.promptValueView.setText("");
    this.owner.activity.submitButton.setEnabled(true);
  }
final StudioAnswerSubmitListener owner;
}
