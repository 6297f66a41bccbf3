/*
 * Click listener that, on each click of its view, passes the string "1" and the held activity to
 * StudioPlayActivity.appendPromptValue.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.StudioPlayActivity;

public final class Digit1ClickListener implements View.OnClickListener
{
  final StudioPlayActivity activity;
  
  public Digit1ClickListener(StudioPlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    StudioPlayActivity.appendPromptValue(this.activity, "1");
  }
}
