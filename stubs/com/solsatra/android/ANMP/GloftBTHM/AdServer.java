// Stand-in for the ad service (no ads are fetched): the banner is a plain placeholder view in the
// game's layout, the interstitial only a visibility flag.
package com.solsatra.android.ANMP.GloftBTHM;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdServer
{
  public static int currentLocation;
  public boolean largeScreen = false;
  public boolean fullscreenAdVisible = false;
  private final View banner;
  private final int bannerWidth;
  
  public AdServer(Activity activity, int mode)
  {
    this(activity, mode, ViewGroup.LayoutParams.MATCH_PARENT);
  }
  
  public AdServer(Activity activity, int mode, int bannerWidth)
  {
    banner = new View(activity);
    banner.setBackgroundColor(Color.rgb(255, 160, 0));
    banner.setVisibility(View.GONE);
    this.bannerWidth = bannerWidth;
  }
  
  public void attachToLayout(FrameLayout layout)
  {
    layout.addView(banner, new FrameLayout.LayoutParams(bannerWidth, 100, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
  }
  
  public void showBanner(FrameLayout layout)
  {
    banner.setVisibility(View.VISIBLE);
  }
  
  public void hideBanner(FrameLayout layout)
  {
    banner.setVisibility(View.GONE);
  }
  
  public void showInterstitial()
  {
    fullscreenAdVisible = true;
  }
  
  public void closeFullscreenAd()
  {
    fullscreenAdVisible = false;
  }
  
  public void refreshAds() {}
  
  public void pause() {}
  
  public void resume() {}
}
