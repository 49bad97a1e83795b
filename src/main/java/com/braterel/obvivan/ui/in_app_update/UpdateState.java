/*
 * States of the in-app update flow: Available pairs the Play AppUpdateInfo with showUpdate, which
 * UpdateInfoHandler sets true for immediate cases, and Progress carries a percent value.
 */
package com.braterel.obvivan.ui.in_app_update;

import androidx.annotation.NonNull;

public abstract class UpdateState {

    public static final class Available extends UpdateState {
        public final boolean showUpdate;
        public final com.google.android.play.core.appupdate.AppUpdateInfo updateInfo;

        public Available(boolean showUpdate, @NonNull com.google.android.play.core.appupdate.AppUpdateInfo updateInfo) {
            super();
            this.showUpdate = showUpdate;
            this.updateInfo = updateInfo;
        }
    }

    public static final class Progress extends UpdateState {
        public final int percent;

        /**
         * No range check is made; the value is stored as passed.
         */
        public Progress(int percent) {
            this.percent = percent;
        }
    }
}
