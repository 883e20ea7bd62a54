// Stand-in for the Unity engine's player (the engine itself is not rebuilt): every message sent to
// the engine is printed as one line "UnitySendMessage <object> <method> <message>".
package com.unity3d.player;

public class UnityPlayer
{
    public static void UnitySendMessage(String objectName, String methodName, String message)
    {
        System.out.println("UnitySendMessage " + objectName + " " + methodName + " " + message);
    }
}
