// Stand-in for the GLLive trophy popup's listener (a sign-in service, not part of this build).
package com.solsatra.android.ANMP.GloftBTHM.GLiveHTML;

public class TrophyPopupListener
{
}
