/*
 * Callback pair for an ad: one call when it closes, one when it grants a reward.
 */
package me.minono.duck.util;

public interface AdListener {
    void onClose();

    void onReward();
}
