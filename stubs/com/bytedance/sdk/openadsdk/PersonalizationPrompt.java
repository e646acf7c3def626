/*
 * Plain stand-in for the Pangle ad SDK: the personalisation notice of a dislike dialog.
 */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
