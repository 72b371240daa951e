/*
 * Finishes a month slide in the date picker once its animation ends. A direction of -1 moves to
 * the next month and 1 to the previous; any other value changes nothing. The title is refreshed in
 * every case.
 */
package com.just.mrwclient.plusin.component;

import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final DatePickerPopup datePickerPopup;
    private final int direction;

    SlideAnimationListener(DatePickerPopup datePickerPopup, int direction) {
        this.datePickerPopup = datePickerPopup;
        this.direction = direction;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        System.out.println("onAnimationEnd");

        if (this.direction == -1) {
            datePickerPopup.nextMonth();
        } else if (this.direction == 1) {
            datePickerPopup.prevMonth();
        }
        datePickerPopup.updateTitle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
