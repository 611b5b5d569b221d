// Stand-in for the social library's Renren sign-in (a sign-in service, not part of this build).
package com.solsatra.GLSocialLib.renren;

public class RenrenAndroidGLSocialLib
{
}
