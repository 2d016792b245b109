/*
 * Reports finished cloud writes, and finished reads together with the parsed profile or null.
 */
package evdador.intellect_battle.profile;

public interface IPlayerProfileRWCloudListener {
    public abstract void onResultSaveProfile (Boolean status);
    public abstract void onResultLoadProfile (Boolean status, PlayerProfile profile);
}
