/*
 * Callbacks that report cloud save and load results, with the loaded profile.
 */
package evdador.intellect_battle.jk.profile;

public interface IPlayerProfileRWCloudListener {
    void onResultSaveProfile(Boolean result);
    void onResultLoadProfile(Boolean result,PlayerProfile profile);
}
