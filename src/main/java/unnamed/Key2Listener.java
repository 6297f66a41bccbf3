/*
 * Keypad button handler that appends the digit "2" to the answer prompt through the activity's
 * static appendPromptValue helper.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.GaragePlayActivity;

public final class Key2Listener
  implements View.OnClickListener
{
  final GaragePlayActivity activity;

  public Key2Listener(GaragePlayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    GaragePlayActivity.appendPromptValue(this.activity, "2");
  }
}
