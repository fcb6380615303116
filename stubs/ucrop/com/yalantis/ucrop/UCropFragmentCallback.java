/*
 * Stand-in for uCrop's crop fragment callback.
 */
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void onCropFinish(UCropFragment.UCropResult result);
}
