/*
 * Stand-in for ScalableType of the ScalableVideoView library (com.yqritc.scalablevideoview), which
 * no Maven registry serves: how ScalableVideoView fits the video frame into the view. Only the
 * value the app uses.
 */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    /** Fills the view, keeping the frame's aspect ratio; what overflows is cropped. */
    CENTER_CROP
}
