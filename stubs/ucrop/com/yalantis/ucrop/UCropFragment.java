/*
 * Stand-in for uCrop's crop fragment: only the result it hands to its callback.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import androidx.fragment.app.Fragment;

public class UCropFragment extends Fragment {
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
