/*
 * Backspace key handler: copies the answer field's text into the activity's typedAnswer, then asks
 * the activity to drop its last character.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.GaragePlayActivity;

public final class ClearAnswerListener
  implements View.OnClickListener
{
  final GaragePlayActivity activity;

  public ClearAnswerListener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.typedAnswer = this.activity.answerView.getText().toString();
    this.activity.removeLastChar(this.activity.typedAnswer);
  }
}
