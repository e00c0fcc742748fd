package com.pritavo.calculation;

/**
 * Every value in this class starts with 0x7F0B, so all of these are entries of one type (integer
 * resources). The number is a handle for reading the value, not the integer value itself.
 */
public final class R$integer
{
    /**
     * Like the IDs, these are compile-time constants inlined at each use, so callers must be
     * recompiled with any change.
     */
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int app_bar_elevation_anim_duration = 2131427331;
    public static final int bottom_sheet_slide_duration = 2131427332;
    public static final int cancel_button_image_alpha = 2131427333;
    public static final int cpb_default_max_sweep_angle = 2131427334;
    public static final int cpb_default_min_sweep_angle = 2131427335;
    /**
     * 2131427328 = 0x7F0B0000 is entry 0. The rest fill entries 1 through 10 with no gaps, even
     * though they are declared out of that order.
     */
    public static final int design_snackbar_text_max_lines = 2131427328;
    public static final int hide_password_duration = 2131427336;
    public static final int show_password_duration = 2131427337;
    public static final int status_bar_notification_info_maxnum = 2131427338;
}
