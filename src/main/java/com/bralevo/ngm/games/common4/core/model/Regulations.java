/*
 * Holds the gaming regulations as mutable per-field state with no logic beyond the getters.
 * Primitive flags default to false except turbo and the restart proposal, which start true, and
 * the two boxed flags keep null to mean the platform sent nothing. Readers see these defaults
 * until the setters run.
 */
package com.bralevo.ngm.games.common4.core.model;

import java.util.List;

/**
 * Gaming regulations reported by the platform (see PlatformMessenger.sendRegulationsRequest).
 * Turbo mode and the autoplay restart proposal are allowed until the platform says otherwise.
 */
public class Regulations {

    private boolean turboModeEnabled = true;
    /**
     * Starts false, like the other primitive flags below that have no initializer.
     */
    private boolean skipMarvelPlayingRound;
    private boolean forbidAutoplayMode;
    private boolean forbidUntilFeature;
    /**
     * The platform may leave these two out (null); both read as false then.
     */
    private Boolean showConfirmAutoplayDialog;
    private Boolean spinStopDisabled;
    /**
     * Autoplay spin counts offered to the player; null until the platform sends them.
     */
    private List<Integer> autoplayValues;
    /**
     * Minimal spin duration in milliseconds, 0 for none.
     */
    private int minSpinDuration;
    private String helpRegulations;
    private boolean proposeRestartAutoplay = true;

    public boolean isTurboModeEnabled() {
        return turboModeEnabled;
    }

    public void setTurboModeEnabled(boolean turboModeEnabled) {
        this.turboModeEnabled = turboModeEnabled;
    }

    public boolean isSkipMarvelPlayingRound() {
        return skipMarvelPlayingRound;
    }

    public void setSkipMarvelPlayingRound(boolean skipMarvelPlayingRound) {
        this.skipMarvelPlayingRound = skipMarvelPlayingRound;
    }

    public boolean isForbidAutoplayMode() {
        return forbidAutoplayMode;
    }

    public void setForbidAutoplayMode(boolean forbidAutoplayMode) {
        this.forbidAutoplayMode = forbidAutoplayMode;
    }

    public boolean isForbidUntilFeature() {
        return forbidUntilFeature;
    }

    public void setForbidUntilFeature(boolean forbidUntilFeature) {
        this.forbidUntilFeature = forbidUntilFeature;
    }

    /**
     * Boolean.TRUE.equals reads null as false without unboxing, so an absent flag cannot throw
     * here, but callers cannot tell an absent flag from a false one.
     */
    public boolean isShowConfirmAutoplayDialog() {
        return Boolean.TRUE.equals(showConfirmAutoplayDialog);
    }

    public void setShowConfirmAutoplayDialog(Boolean showConfirmAutoplayDialog) {
        this.showConfirmAutoplayDialog = showConfirmAutoplayDialog;
    }

    /**
     * Same null-as-false reading as isShowConfirmAutoplayDialog.
     */
    public boolean isSpinStopDisabled() {
        return Boolean.TRUE.equals(spinStopDisabled);
    }

    public void setSpinStopDisabled(Boolean spinStopDisabled) {
        this.spinStopDisabled = spinStopDisabled;
    }

    /**
     * Returns the stored list itself, so it may be null and changes made through it are seen by
     * every later reader.
     */
    public List<Integer> getAutoplayValues() {
        return autoplayValues;
    }

    /**
     * Keeps the caller's list reference as given.
     */
    public void setAutoplayValues(List<Integer> autoplayValues) {
        this.autoplayValues = autoplayValues;
    }

    public int getMinSpinDuration() {
        return minSpinDuration;
    }

    public void setMinSpinDuration(int minSpinDuration) {
        this.minSpinDuration = minSpinDuration;
    }

    public String getHelpRegulations() {
        return helpRegulations;
    }

    /**
     * Null until set; there is no default help text.
     */
    public void setHelpRegulations(String helpRegulations) {
        this.helpRegulations = helpRegulations;
    }

    public boolean isProposeRestartAutoplay() {
        return proposeRestartAutoplay;
    }

    /**
     * Passing false is the only way to turn off the default restart proposal.
     */
    public void setProposeRestartAutoplay(boolean proposeRestartAutoplay) {
        this.proposeRestartAutoplay = proposeRestartAutoplay;
    }
}
