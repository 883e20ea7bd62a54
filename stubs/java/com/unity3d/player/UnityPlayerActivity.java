// Stand-in for the Unity engine's host activity (the engine itself is not rebuilt): a plain
// Activity that MainActivity extends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
