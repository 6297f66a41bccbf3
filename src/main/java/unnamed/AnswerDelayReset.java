/*
 * Restores the question after an answer has been shown: puts the current question back, clears the
 * hint and the answer fields, and re-enables submit.
 */
package unnamed;

final class AnswerDelayReset
  implements Runnable
{
  final GarageAnswerSubmitListener outer;

  AnswerDelayReset(GarageAnswerSubmitListener outer)
  {
    this.outer = outer;
  }

  public final void run()
  {
    this.outer.activity.questionView.setText(this.outer.activity.currentQuestion);
    this.outer.activity.showNextText.setText("");
    this.outer.activity.answerView.setText("");
    // Submit stays disabled once the game is finished, so a late reset cannot reopen answering.
    if (!this.outer.activity.isFinished)
    {
      this.outer.activity.submitButton.setEnabled(true);
      return;
    }
  }
}
