package com.qualevel.wordtopdf.pdftoword.pdf.converter.ads;

/**
 * Outcome of a reward ad started by AdsTask: earned, failed to show, or closed before the end.
 */
public interface RewardListener {
    void onRewardEarned();

    void onRewardError();

    void onRewardCancel();
}
