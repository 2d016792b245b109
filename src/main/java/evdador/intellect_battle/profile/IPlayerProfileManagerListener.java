/*
 * Receives the boolean outcome of the manager's cloud profile loads and saves.
 */
package evdador.intellect_battle.profile;

public interface IPlayerProfileManagerListener {
    public abstract void onResultCloudLoadProfile(boolean status);
    public abstract void onResultCloudSaveProfile(boolean status);
}
