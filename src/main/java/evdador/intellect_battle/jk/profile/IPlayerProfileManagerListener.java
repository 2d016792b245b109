/*
 * Callbacks PlayerProfileManager sends with the outcome of cloud saves and loads.
 */
package evdador.intellect_battle.jk.profile;

public interface IPlayerProfileManagerListener {
    void onResultCloudSaveProfile(boolean result);
    void onResultCloudLoadProfile(boolean result);
}
