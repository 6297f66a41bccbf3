/*
 * Click listener that, on each click of its view, passes the string "0" and the held activity to
 * StudioPlayActivity.appendPromptValue.
 */
package unnamed;

import android.view.View;

import com.obmetix.main.StudioPlayActivity;

public final class Digit0ClickListener implements View.OnClickListener
{
  final StudioPlayActivity activity;
  
  public Digit0ClickListener(StudioPlayActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    StudioPlayActivity.appendPromptValue(this.activity, "0");
  }
}
