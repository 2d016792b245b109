/*
 * Lets the player choose a profile avatar from a grid of pictures and saves the choice. onCreate
 * copies every stored profile value from jk.pm() into fields, makes this activity the click
 * listener of each avatar view and fills each view with its picture from the assets. onClick turns
 * a tap into an avatar number for instal_ava. That method refuses numbers above 100 without VIP
 * status; otherwise it sets the number, has write_prof recompute the title, write all fields back
 * and save, then closes the screen. Because every field is written back, read_prof must run first,
 * and onCreate calls it before anything else.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.jk.jk;
import evdador.intellect_battle.jk.profile.PlayerProfile;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Acts as its own click listener, so every avatar view registered in onCreate reports to the
 * single onClick method below.
 */
public class AvaActivity extends Activity implements View.OnClickListener {

    /**
     * Each i_ field holds a working copy of one profile value. The initial values here are used
     * only until read_prof replaces them. Because write_prof writes every one of these fields
     * back, a field still at its default when saving would overwrite the stored value.
     */
    String i_name = "не указано";
    String i_city = "не указан";
    String i_age = "не указан";
    /**
     * Avatar number, the same N as in the asset ava/N.jpg and the view id avaN. It is set from the
     * profile and changed only by instal_ava.
     */
    int i_ava = 0;
    /**
     * Used as a flag by instal_ava. Zero means no VIP status, and any other value unlocks avatars
     * numbered above 100.
     */
    int i_vip = 0;
    /**
     * Not stored in the profile. read_prof sets it to the sum of the three win counters, and
     * write_prof uses it only to pick i_tit.
     */
    int i_win_total = 0;
    /**
     * Separate win counters, each read and written back through its own profile getter and setter.
     */
    int i_win_fast = 0;
    int i_win_profi = 0;
    int i_win_bs = 0;
    /**
     * Title level from 0 to 9. write_prof recomputes it from i_win_total before saving, so the
     * value read from the profile survives only when that total is negative.
     */
    int i_tit = 0;
    /**
     * Held as a long to match getMoney and setMoney. This screen passes it through unchanged.
     */
    long i_money = 0;
    /**
     * Review, like and dislike counts are only carried from read_prof to write_prof. This screen
     * never changes them.
     */
    int i_review = 0;
    int i_like  = 0;
    int i_dislike = 0;

    int stat_win_chemp_max_20 = 0;
    int stat_win_battle = 0;

    /**
     * Runs once when the screen is created. All setup, including the profile read and the decoding
     * of every avatar picture, happens here on the main thread before the method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass call comes first, as Activity requires. Leaving it out makes the
        // framework throw.
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they search the view
        // tree it creates.
        setContentView(R.layout.ava);

        // Loads the profile into the fields before any avatar can be tapped. A tap saves every
        // field, so skipping this call or running it later would save the defaults instead of the
        // player's data.
        read_prof("prof.txt");

        // Each lookup expects the layout to hold a view with this id. findViewById returns null
        // for a missing id, and the setOnClickListener call on that view further down would then
        // throw a NullPointerException.
        ImageView ava1 = (ImageView) findViewById(R.id.ava1);
        ImageView ava2 = (ImageView) findViewById(R.id.ava2);
        ImageView ava3 = (ImageView) findViewById(R.id.ava3);
        ImageView ava4 = (ImageView) findViewById(R.id.ava4);
        ImageView ava5 = (ImageView) findViewById(R.id.ava5);

        // Each view is held in a local variable, so none of them is reachable outside onCreate.
        // onClick tells the views apart by id instead.
        ImageView ava6 = (ImageView) findViewById(R.id.ava6);
        ImageView ava7 = (ImageView) findViewById(R.id.ava7);
        ImageView ava8 = (ImageView) findViewById(R.id.ava8);
        ImageView ava9 = (ImageView) findViewById(R.id.ava9);
        ImageView ava10 = (ImageView) findViewById(R.id.ava10);

        ImageView ava11 = (ImageView) findViewById(R.id.ava11);
        ImageView ava12 = (ImageView) findViewById(R.id.ava12);
        ImageView ava13 = (ImageView) findViewById(R.id.ava13);
        ImageView ava14 = (ImageView) findViewById(R.id.ava14);
        ImageView ava15 = (ImageView) findViewById(R.id.ava15);

        ImageView ava16 = (ImageView) findViewById(R.id.ava16);
        ImageView ava17 = (ImageView) findViewById(R.id.ava17);
        ImageView ava18 = (ImageView) findViewById(R.id.ava18);
        ImageView ava19 = (ImageView) findViewById(R.id.ava19);
        ImageView ava20 = (ImageView) findViewById(R.id.ava20);

        ImageView ava21 = (ImageView) findViewById(R.id.ava21);
        ImageView ava22 = (ImageView) findViewById(R.id.ava22);
        ImageView ava23 = (ImageView) findViewById(R.id.ava23);
        ImageView ava24 = (ImageView) findViewById(R.id.ava24);
        ImageView ava25 = (ImageView) findViewById(R.id.ava25);

        ImageView ava26 = (ImageView) findViewById(R.id.ava26);
        ImageView ava27 = (ImageView) findViewById(R.id.ava27);
        ImageView ava28 = (ImageView) findViewById(R.id.ava28);
        ImageView ava29 = (ImageView) findViewById(R.id.ava29);
        ImageView ava30 = (ImageView) findViewById(R.id.ava30);

        ImageView ava31 = (ImageView) findViewById(R.id.ava31);
        ImageView ava32 = (ImageView) findViewById(R.id.ava32);
        ImageView ava33 = (ImageView) findViewById(R.id.ava33);
        ImageView ava34 = (ImageView) findViewById(R.id.ava34);
        ImageView ava35 = (ImageView) findViewById(R.id.ava35);

        ImageView ava36 = (ImageView) findViewById(R.id.ava36);
        ImageView ava37 = (ImageView) findViewById(R.id.ava37);
        ImageView ava38 = (ImageView) findViewById(R.id.ava38);
        ImageView ava39 = (ImageView) findViewById(R.id.ava39);
        ImageView ava40 = (ImageView) findViewById(R.id.ava40);

        ImageView ava41 = (ImageView) findViewById(R.id.ava41);
        ImageView ava42 = (ImageView) findViewById(R.id.ava42);
        ImageView ava43 = (ImageView) findViewById(R.id.ava43);
        ImageView ava44 = (ImageView) findViewById(R.id.ava44);
        ImageView ava45 = (ImageView) findViewById(R.id.ava45);

        ImageView ava46 = (ImageView) findViewById(R.id.ava46);
        ImageView ava47 = (ImageView) findViewById(R.id.ava47);
        ImageView ava48 = (ImageView) findViewById(R.id.ava48);
        ImageView ava49 = (ImageView) findViewById(R.id.ava49);
        ImageView ava50 = (ImageView) findViewById(R.id.ava50);

        ImageView ava51 = (ImageView) findViewById(R.id.ava51);
        ImageView ava52 = (ImageView) findViewById(R.id.ava52);
        ImageView ava53 = (ImageView) findViewById(R.id.ava53);
        ImageView ava54 = (ImageView) findViewById(R.id.ava54);
        ImageView ava55 = (ImageView) findViewById(R.id.ava55);

        ImageView ava56 = (ImageView) findViewById(R.id.ava56);
        ImageView ava57 = (ImageView) findViewById(R.id.ava57);
        ImageView ava58 = (ImageView) findViewById(R.id.ava58);
        ImageView ava59 = (ImageView) findViewById(R.id.ava59);
        ImageView ava60 = (ImageView) findViewById(R.id.ava60);

        ImageView ava61 = (ImageView) findViewById(R.id.ava61);
        ImageView ava62 = (ImageView) findViewById(R.id.ava62);
        ImageView ava63 = (ImageView) findViewById(R.id.ava63);
        ImageView ava64 = (ImageView) findViewById(R.id.ava64);
        ImageView ava65 = (ImageView) findViewById(R.id.ava65);

        ImageView ava66 = (ImageView) findViewById(R.id.ava66);
        ImageView ava67 = (ImageView) findViewById(R.id.ava67);
        ImageView ava68 = (ImageView) findViewById(R.id.ava68);
        ImageView ava69 = (ImageView) findViewById(R.id.ava69);
        ImageView ava70 = (ImageView) findViewById(R.id.ava70);

        ImageView ava71 = (ImageView) findViewById(R.id.ava71);
        ImageView ava72 = (ImageView) findViewById(R.id.ava72);
        ImageView ava73 = (ImageView) findViewById(R.id.ava73);
        ImageView ava74 = (ImageView) findViewById(R.id.ava74);
        ImageView ava75 = (ImageView) findViewById(R.id.ava75);

        ImageView ava76 = (ImageView) findViewById(R.id.ava76);
        ImageView ava77 = (ImageView) findViewById(R.id.ava77);
        ImageView ava78 = (ImageView) findViewById(R.id.ava78);
        ImageView ava79 = (ImageView) findViewById(R.id.ava79);
        ImageView ava80 = (ImageView) findViewById(R.id.ava80);

        ImageView ava81 = (ImageView) findViewById(R.id.ava81);
        ImageView ava82 = (ImageView) findViewById(R.id.ava82);
        ImageView ava83 = (ImageView) findViewById(R.id.ava83);
        ImageView ava84 = (ImageView) findViewById(R.id.ava84);
        ImageView ava85 = (ImageView) findViewById(R.id.ava85);

        ImageView ava86 = (ImageView) findViewById(R.id.ava86);
        ImageView ava87 = (ImageView) findViewById(R.id.ava87);
        ImageView ava88 = (ImageView) findViewById(R.id.ava88);
        ImageView ava89 = (ImageView) findViewById(R.id.ava89);
        ImageView ava90 = (ImageView) findViewById(R.id.ava90);

        ImageView ava91 = (ImageView) findViewById(R.id.ava91);
        ImageView ava92 = (ImageView) findViewById(R.id.ava92);
        ImageView ava93 = (ImageView) findViewById(R.id.ava93);
        ImageView ava94 = (ImageView) findViewById(R.id.ava94);
        ImageView ava95 = (ImageView) findViewById(R.id.ava95);

        // Number 96 ends the first range. There are no views numbered 97 to 100, and numbering
        // resumes at 101.
        ImageView ava96 = (ImageView) findViewById(R.id.ava96);

        // Views 101 to 130 are the range that instal_ava locks behind VIP status, since every one
        // of them is above 100.
        ImageView ava101 = (ImageView) findViewById(R.id.ava101);
        ImageView ava102 = (ImageView) findViewById(R.id.ava102);
        ImageView ava103 = (ImageView) findViewById(R.id.ava103);
        ImageView ava104 = (ImageView) findViewById(R.id.ava104);
        ImageView ava105 = (ImageView) findViewById(R.id.ava105);

        ImageView ava106 = (ImageView) findViewById(R.id.ava106);
        ImageView ava107 = (ImageView) findViewById(R.id.ava107);
        ImageView ava108 = (ImageView) findViewById(R.id.ava108);
        ImageView ava109 = (ImageView) findViewById(R.id.ava109);

        ImageView ava110 = (ImageView) findViewById(R.id.ava110);
        ImageView ava111 = (ImageView) findViewById(R.id.ava111);
        ImageView ava112 = (ImageView) findViewById(R.id.ava112);
        ImageView ava113 = (ImageView) findViewById(R.id.ava113);
        ImageView ava114 = (ImageView) findViewById(R.id.ava114);

        ImageView ava115 = (ImageView) findViewById(R.id.ava115);
        ImageView ava116 = (ImageView) findViewById(R.id.ava116);
        ImageView ava117 = (ImageView) findViewById(R.id.ava117);
        ImageView ava118 = (ImageView) findViewById(R.id.ava118);
        ImageView ava119 = (ImageView) findViewById(R.id.ava119);

        ImageView ava120 = (ImageView) findViewById(R.id.ava120);
        ImageView ava121 = (ImageView) findViewById(R.id.ava121);
        ImageView ava122 = (ImageView) findViewById(R.id.ava122);
        ImageView ava123 = (ImageView) findViewById(R.id.ava123);
        ImageView ava124 = (ImageView) findViewById(R.id.ava124);

        ImageView ava125 = (ImageView) findViewById(R.id.ava125);
        ImageView ava126 = (ImageView) findViewById(R.id.ava126);
        ImageView ava127 = (ImageView) findViewById(R.id.ava127);
        ImageView ava128 = (ImageView) findViewById(R.id.ava128);
        ImageView ava129 = (ImageView) findViewById(R.id.ava129);

        ImageView ava130 = (ImageView) findViewById(R.id.ava130);

        // Registers this activity as the listener for every view. A view left out of this list
        // would still show its picture but ignore taps, even if onClick has a case for it.
        ava1.setOnClickListener(this);
        ava2.setOnClickListener(this);
        ava3.setOnClickListener(this);
        ava4.setOnClickListener(this);
        ava5.setOnClickListener(this);

        ava6.setOnClickListener(this);
        ava7.setOnClickListener(this);
        ava8.setOnClickListener(this);
        ava9.setOnClickListener(this);
        ava10.setOnClickListener(this);

        ava11.setOnClickListener(this);
        ava12.setOnClickListener(this);
        ava13.setOnClickListener(this);
        ava14.setOnClickListener(this);
        ava15.setOnClickListener(this);

        ava16.setOnClickListener(this);
        ava17.setOnClickListener(this);
        ava18.setOnClickListener(this);
        ava19.setOnClickListener(this);
        ava20.setOnClickListener(this);

        ava21.setOnClickListener(this);
        ava22.setOnClickListener(this);
        ava23.setOnClickListener(this);
        ava24.setOnClickListener(this);
        ava25.setOnClickListener(this);

        ava26.setOnClickListener(this);
        ava27.setOnClickListener(this);
        ava28.setOnClickListener(this);
        ava29.setOnClickListener(this);
        ava30.setOnClickListener(this);

        ava31.setOnClickListener(this);
        ava32.setOnClickListener(this);
        ava33.setOnClickListener(this);
        ava34.setOnClickListener(this);
        ava35.setOnClickListener(this);

        ava36.setOnClickListener(this);
        ava37.setOnClickListener(this);
        ava38.setOnClickListener(this);
        ava39.setOnClickListener(this);
        ava40.setOnClickListener(this);

        ava41.setOnClickListener(this);
        ava42.setOnClickListener(this);
        ava43.setOnClickListener(this);
        ava44.setOnClickListener(this);
        ava45.setOnClickListener(this);

        ava46.setOnClickListener(this);
        ava47.setOnClickListener(this);
        ava48.setOnClickListener(this);
        ava49.setOnClickListener(this);
        ava50.setOnClickListener(this);

        ava51.setOnClickListener(this);
        ava52.setOnClickListener(this);
        ava53.setOnClickListener(this);
        ava54.setOnClickListener(this);
        ava55.setOnClickListener(this);

        ava56.setOnClickListener(this);
        ava57.setOnClickListener(this);
        ava58.setOnClickListener(this);
        ava59.setOnClickListener(this);
        ava60.setOnClickListener(this);

        ava61.setOnClickListener(this);
        ava62.setOnClickListener(this);
        ava63.setOnClickListener(this);
        ava64.setOnClickListener(this);
        ava65.setOnClickListener(this);

        ava66.setOnClickListener(this);
        ava67.setOnClickListener(this);
        ava68.setOnClickListener(this);
        ava69.setOnClickListener(this);
        ava70.setOnClickListener(this);

        ava71.setOnClickListener(this);
        ava72.setOnClickListener(this);
        ava73.setOnClickListener(this);
        ava74.setOnClickListener(this);
        ava75.setOnClickListener(this);

        ava76.setOnClickListener(this);
        ava77.setOnClickListener(this);
        ava78.setOnClickListener(this);
        ava79.setOnClickListener(this);
        ava80.setOnClickListener(this);

        ava81.setOnClickListener(this);
        ava82.setOnClickListener(this);
        ava83.setOnClickListener(this);
        ava84.setOnClickListener(this);
        ava85.setOnClickListener(this);

        ava86.setOnClickListener(this);
        ava87.setOnClickListener(this);
        ava88.setOnClickListener(this);
        ava89.setOnClickListener(this);
        ava90.setOnClickListener(this);

        ava91.setOnClickListener(this);
        ava92.setOnClickListener(this);
        ava93.setOnClickListener(this);
        ava94.setOnClickListener(this);
        ava95.setOnClickListener(this);

        ava96.setOnClickListener(this);

        // The VIP range is registered like the others. The VIP check happens only after a tap,
        // inside instal_ava.
        ava101.setOnClickListener(this);
        ava102.setOnClickListener(this);
        ava103.setOnClickListener(this);
        ava104.setOnClickListener(this);
        ava105.setOnClickListener(this);

        ava106.setOnClickListener(this);
        ava107.setOnClickListener(this);
        ava108.setOnClickListener(this);
        ava109.setOnClickListener(this);
        ava110.setOnClickListener(this);

        ava111.setOnClickListener(this);
        ava112.setOnClickListener(this);
        ava113.setOnClickListener(this);
        ava114.setOnClickListener(this);
        ava115.setOnClickListener(this);

        ava116.setOnClickListener(this);
        ava117.setOnClickListener(this);
        ava118.setOnClickListener(this);
        ava119.setOnClickListener(this);
        ava120.setOnClickListener(this);

        ava121.setOnClickListener(this);
        ava122.setOnClickListener(this);
        ava123.setOnClickListener(this);
        ava124.setOnClickListener(this);
        ava125.setOnClickListener(this);

        ava126.setOnClickListener(this);
        ava127.setOnClickListener(this);
        ava128.setOnClickListener(this);
        ava129.setOnClickListener(this);
        ava130.setOnClickListener(this);

        // One try block covers every picture. If opening any asset throws IOException, each view
        // after it is left without its asset picture. The empty catch drops the exception, and no
        // message is shown.
        try
        {
            // Each asset is named ava/N.jpg, and N must match both the view id avaN and the number
            // passed to instal_ava for that id. If any of the three drifts apart, the picture
            // shown differs from the avatar stored.
            ava1.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/1.jpg"), null));
            ava2.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/2.jpg"), null));
            ava3.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/3.jpg"), null));
            ava4.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/4.jpg"), null));
            ava5.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/5.jpg"), null));

            ava6.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/6.jpg"), null));
            ava7.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/7.jpg"), null));
            ava8.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/8.jpg"), null));
            ava9.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/9.jpg"), null));
            ava10.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/10.jpg"), null));

            ava11.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/11.jpg"), null));
            ava12.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/12.jpg"), null));
            ava13.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/13.jpg"), null));
            ava14.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/14.jpg"), null));
            ava15.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/15.jpg"), null));

            ava16.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/16.jpg"), null));
            ava17.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/17.jpg"), null));
            ava18.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/18.jpg"), null));
            ava19.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/19.jpg"), null));
            ava20.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/20.jpg"), null));

            ava21.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/21.jpg"), null));
            ava22.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/22.jpg"), null));
            ava23.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/23.jpg"), null));
            ava24.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/24.jpg"), null));
            ava25.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/25.jpg"), null));

            ava26.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/26.jpg"), null));
            ava27.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/27.jpg"), null));
            ava28.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/28.jpg"), null));
            ava29.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/29.jpg"), null));
            ava30.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/30.jpg"), null));

            ava31.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/31.jpg"), null));
            ava32.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/32.jpg"), null));
            ava33.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/33.jpg"), null));
            ava34.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/34.jpg"), null));
            ava35.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/35.jpg"), null));

            ava36.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/36.jpg"), null));
            ava37.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/37.jpg"), null));
            ava38.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/38.jpg"), null));
            ava39.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/39.jpg"), null));
            ava40.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/40.jpg"), null));

            ava41.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/41.jpg"), null));
            ava42.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/42.jpg"), null));
            ava43.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/43.jpg"), null));
            ava44.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/44.jpg"), null));
            ava45.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/45.jpg"), null));

            ava46.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/46.jpg"), null));
            ava47.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/47.jpg"), null));
            ava48.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/48.jpg"), null));
            ava49.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/49.jpg"), null));
            ava50.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/50.jpg"), null));

            ava51.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/51.jpg"), null));
            ava52.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/52.jpg"), null));
            ava53.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/53.jpg"), null));
            ava54.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/54.jpg"), null));
            ava55.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/55.jpg"), null));

            ava56.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/56.jpg"), null));
            ava57.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/57.jpg"), null));
            ava58.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/58.jpg"), null));
            ava59.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/59.jpg"), null));
            ava60.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/60.jpg"), null));

            ava61.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/61.jpg"), null));
            ava62.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/62.jpg"), null));
            ava63.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/63.jpg"), null));
            ava64.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/64.jpg"), null));
            ava65.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/65.jpg"), null));

            ava66.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/66.jpg"), null));
            ava67.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/67.jpg"), null));
            ava68.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/68.jpg"), null));
            ava69.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/69.jpg"), null));
            ava70.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/70.jpg"), null));

            ava71.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/71.jpg"), null));
            ava72.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/72.jpg"), null));
            ava73.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/73.jpg"), null));
            ava74.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/74.jpg"), null));
            ava75.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/75.jpg"), null));

            ava76.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/76.jpg"), null));
            ava77.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/77.jpg"), null));
            ava78.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/78.jpg"), null));
            ava79.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/79.jpg"), null));
            ava80.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/80.jpg"), null));

            ava81.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/81.jpg"), null));
            ava82.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/82.jpg"), null));
            ava83.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/83.jpg"), null));
            ava84.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/84.jpg"), null));
            ava85.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/85.jpg"), null));

            ava86.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/86.jpg"), null));
            ava87.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/87.jpg"), null));
            ava88.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/88.jpg"), null));
            ava89.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/89.jpg"), null));
            ava90.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/90.jpg"), null));

            ava91.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/91.jpg"), null));
            ava92.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/92.jpg"), null));
            ava93.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/93.jpg"), null));
            ava94.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/94.jpg"), null));
            ava95.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/95.jpg"), null));

            ava96.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/96.jpg"), null));

            // Pictures in the VIP range are shown to every player. Locked avatars are refused only
            // when tapped.
            ava101.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/101.jpg"), null));
            ava102.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/102.jpg"), null));
            ava103.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/103.jpg"), null));
            ava104.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/104.jpg"), null));
            ava105.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/105.jpg"), null));

            ava106.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/106.jpg"), null));
            ava107.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/107.jpg"), null));
            ava108.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/108.jpg"), null));
            ava109.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/109.jpg"), null));
            ava110.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/110.jpg"), null));

            ava111.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/111.jpg"), null));
            ava112.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/112.jpg"), null));
            ava113.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/113.jpg"), null));
            ava114.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/114.jpg"), null));
            ava115.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/115.jpg"), null));

            ava116.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/116.jpg"), null));
            ava117.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/117.jpg"), null));
            ava118.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/118.jpg"), null));
            ava119.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/119.jpg"), null));
            ava120.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/120.jpg"), null));

            ava121.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/121.jpg"), null));
            ava122.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/122.jpg"), null));
            ava123.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/123.jpg"), null));
            ava124.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/124.jpg"), null));
            ava125.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/125.jpg"), null));

            ava126.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/126.jpg"), null));
            ava127.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/127.jpg"), null));
            ava128.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/128.jpg"), null));
            ava129.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/129.jpg"), null));
            // Number 130 is the highest avatar. Adding one needs a matching asset, a view id in
            // the layout, a lookup, a listener registration, a load line here and a case in
            // onClick, all with the same number.
            ava130.setImageDrawable(Drawable.createFromStream(getAssets().open("ava/130.jpg"), null));
        }
        catch (IOException ex)
        {}
    }

    /**
     * Maps the tapped view's id to its avatar number and passes it to instal_ava. A view id with
     * no case here falls through the switch, and nothing happens.
     */
    @Override
    public void onClick(View v)
    {
        // Each case number must equal the N in its view id. That number is what instal_ava saves,
        // and it also names the picture asset that was shown for the view.
        switch (v.getId())
        {
            // Example: a tap on ava1 calls instal_ava(1). Since 1 is not above 100, avatar 1 is
            // stored for any player, saved, and the screen closes.
            case R.id.ava1: instal_ava(1);
                break;
            case R.id.ava2: instal_ava(2);
                break;
            case R.id.ava3: instal_ava(3);
                break;
            case R.id.ava4: instal_ava(4);
                break;
            case R.id.ava5: instal_ava(5);
                break;

            case R.id.ava6: instal_ava(6);
                break;
            case R.id.ava7: instal_ava(7);
                break;
            case R.id.ava8: instal_ava(8);
                break;
            case R.id.ava9: instal_ava(9);
                break;
            case R.id.ava10: instal_ava(10);
                break;

            case R.id.ava11: instal_ava(11);
                break;
            case R.id.ava12: instal_ava(12);
                break;
            case R.id.ava13: instal_ava(13);
                break;
            case R.id.ava14: instal_ava(14);
                break;
            case R.id.ava15: instal_ava(15);
                break;

            case R.id.ava16: instal_ava(16);
                break;
            case R.id.ava17: instal_ava(17);
                break;
            case R.id.ava18: instal_ava(18);
                break;
            case R.id.ava19: instal_ava(19);
                break;
            case R.id.ava20: instal_ava(20);
                break;

            case R.id.ava21: instal_ava(21);
                break;
            case R.id.ava22: instal_ava(22);
                break;
            case R.id.ava23: instal_ava(23);
                break;
            case R.id.ava24: instal_ava(24);
                break;
            case R.id.ava25: instal_ava(25);
                break;

            case R.id.ava26: instal_ava(26);
                break;
            case R.id.ava27: instal_ava(27);
                break;
            case R.id.ava28: instal_ava(28);
                break;
            case R.id.ava29: instal_ava(29);
                break;
            case R.id.ava30: instal_ava(30);
                break;

            case R.id.ava31: instal_ava(31);
                break;
            case R.id.ava32: instal_ava(32);
                break;
            case R.id.ava33: instal_ava(33);
                break;
            case R.id.ava34: instal_ava(34);
                break;
            case R.id.ava35: instal_ava(35);
                break;

            case R.id.ava36: instal_ava(36);
                break;
            case R.id.ava37: instal_ava(37);
                break;
            case R.id.ava38: instal_ava(38);
                break;
            case R.id.ava39: instal_ava(39);
                break;
            case R.id.ava40: instal_ava(40);
                break;

            case R.id.ava41: instal_ava(41);
                break;
            case R.id.ava42: instal_ava(42);
                break;
            case R.id.ava43: instal_ava(43);
                break;
            case R.id.ava44: instal_ava(44);
                break;
            case R.id.ava45: instal_ava(45);
                break;

            case R.id.ava46: instal_ava(46);
                break;
            case R.id.ava47: instal_ava(47);
                break;
            case R.id.ava48: instal_ava(48);
                break;
            case R.id.ava49: instal_ava(49);
                break;
            case R.id.ava50: instal_ava(50);
                break;

            case R.id.ava51: instal_ava(51);
                break;
            case R.id.ava52: instal_ava(52);
                break;
            case R.id.ava53: instal_ava(53);
                break;
            case R.id.ava54: instal_ava(54);
                break;
            case R.id.ava55: instal_ava(55);
                break;

            case R.id.ava56: instal_ava(56);
                break;
            case R.id.ava57: instal_ava(57);
                break;
            case R.id.ava58: instal_ava(58);
                break;
            case R.id.ava59: instal_ava(59);
                break;
            case R.id.ava60: instal_ava(60);
                break;

            case R.id.ava61: instal_ava(61);
                break;
            case R.id.ava62: instal_ava(62);
                break;
            case R.id.ava63: instal_ava(63);
                break;
            case R.id.ava64: instal_ava(64);
                break;
            case R.id.ava65: instal_ava(65);
                break;

            case R.id.ava66: instal_ava(66);
                break;
            case R.id.ava67: instal_ava(67);
                break;
            case R.id.ava68: instal_ava(68);
                break;
            case R.id.ava69: instal_ava(69);
                break;
            case R.id.ava70: instal_ava(70);
                break;

            case R.id.ava71: instal_ava(71);
                break;
            case R.id.ava72: instal_ava(72);
                break;
            case R.id.ava73: instal_ava(73);
                break;
            case R.id.ava74: instal_ava(74);
                break;
            case R.id.ava75: instal_ava(75);
                break;

            case R.id.ava76: instal_ava(76);
                break;
            case R.id.ava77: instal_ava(77);
                break;
            case R.id.ava78: instal_ava(78);
                break;
            case R.id.ava79: instal_ava(79);
                break;
            case R.id.ava80: instal_ava(80);
                break;

            case R.id.ava81: instal_ava(81);
                break;
            case R.id.ava82: instal_ava(82);
                break;
            case R.id.ava83: instal_ava(83);
                break;
            case R.id.ava84: instal_ava(84);
                break;
            case R.id.ava85: instal_ava(85);
                break;

            case R.id.ava86: instal_ava(86);
                break;
            case R.id.ava87: instal_ava(87);
                break;
            case R.id.ava88: instal_ava(88);
                break;
            case R.id.ava89: instal_ava(89);
                break;
            case R.id.ava90: instal_ava(90);
                break;

            case R.id.ava91: instal_ava(91);
                break;
            case R.id.ava92: instal_ava(92);
                break;
            case R.id.ava93: instal_ava(93);
                break;
            case R.id.ava94: instal_ava(94);
                break;
            case R.id.ava95: instal_ava(95);
                break;

            // No cases exist for 97 to 100, matching the absence of those views.
            case R.id.ava96: instal_ava(96);
                break;

            // Every number from here on is above 100, so instal_ava accepts these only when i_vip
            // is nonzero.
            case R.id.ava101: instal_ava(101);
                break;
            case R.id.ava102: instal_ava(102);
                break;
            case R.id.ava103: instal_ava(103);
                break;
            case R.id.ava104: instal_ava(104);
                break;
            case R.id.ava105: instal_ava(105);
                break;

            case R.id.ava106: instal_ava(106);
                break;
            case R.id.ava107: instal_ava(107);
                break;
            case R.id.ava108: instal_ava(108);
                break;
            case R.id.ava109: instal_ava(109);
                break;
            case R.id.ava110: instal_ava(110);
                break;

            case R.id.ava111: instal_ava(111);
                break;
            case R.id.ava112: instal_ava(112);
                break;
            case R.id.ava113: instal_ava(113);
                break;
            case R.id.ava114: instal_ava(114);
                break;
            case R.id.ava115: instal_ava(115);
                break;

            case R.id.ava116: instal_ava(116);
                break;
            case R.id.ava117: instal_ava(117);
                break;
            case R.id.ava118: instal_ava(118);
                break;
            case R.id.ava119: instal_ava(119);
                break;
            case R.id.ava120: instal_ava(120);
                break;

            case R.id.ava121: instal_ava(121);
                break;
            case R.id.ava122: instal_ava(122);
                break;
            case R.id.ava123: instal_ava(123);
                break;
            case R.id.ava124: instal_ava(124);
                break;
            case R.id.ava125: instal_ava(125);
                break;

            case R.id.ava126: instal_ava(126);
                break;
            case R.id.ava127: instal_ava(127);
                break;
            case R.id.ava128: instal_ava(128);
                break;
            case R.id.ava129: instal_ava(129);
                break;
            // Highest case. For a player whose i_vip is 0, a tap on ava130 produces only the
            // toast.
            case R.id.ava130: instal_ava(130);
                break;

        }

    }

    /**
     * Either rejects the chosen number with a toast and leaves the screen open, or commits it to
     * the profile and closes the screen; nothing is saved in the rejected case. Example: n_pic 105
     * with i_vip 0 takes the first branch, while n_pic 105 with i_vip 1, or n_pic 42 with any
     * i_vip, is saved. A value of exactly 100 is not above 100 and would pass, but no view
     * produces it.
     */
    void instal_ava(int n_pic)
    {

                // avatars above 100 are reserved for VIP players
                if (n_pic > 100 && i_vip == 0)
                {
                    // The rejection leaves i_ava and the stored profile untouched. The activity
                    // stays open so another avatar can be picked.
                    Toast.makeText(AvaActivity.this, "Нет VIP-статуса", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // i_ava must be set before write_prof, which copies it into the profile.
                    i_ava = n_pic;

                    write_prof("prof.txt"); //меняем ава
                    // Closes the screen only after the save call has returned, so the new avatar
                    // has already been passed to saveFileProfile when the activity ends.
                    finish();

                }
    }


    /**
     * Copies the stored profile into the fields. It asks jk.pm() to load the profile from storage,
     * then reads each value through the profile's getters.
     */
    void read_prof(String fileName)
    {

        // The load is requested before getProfile is called, so the getters below read whatever
        // the load produced.
        jk.pm().loadFileProfile();
        PlayerProfile profile = jk.pm().getProfile();

        // Name, city and age are strings copied exactly as returned. This screen never edits them.
        this.i_name = profile.getName();

        // The current avatar and the VIP flag. i_vip decides which taps instal_ava accepts.
        this.i_ava = profile.getAva();
        this.i_vip =  profile.getVip();

        this.i_win_fast = profile.getWin();
        this.i_win_profi = profile.getWin_pc();
        this.i_win_bs = profile.getWin_bs();

        // Example: 10 fast, 20 profi and 7 bs wins give i_win_total 37, which write_prof turns
        // into title level 4.
        i_win_total = i_win_fast + i_win_profi + i_win_bs;

        // The title read here is overwritten in write_prof whenever i_win_total is zero or more.
        this.i_tit = profile.getTit();
        // Money and review are copied only so that write_prof can set them back unchanged.
        this.i_money = profile.getMoney();
        this.i_review = profile.getReview();

        // City and age replace the placeholder defaults of their fields. No parsing happens, since
        // they stay strings.
        this.i_city = profile.getCity();
        this.i_age = profile.getAge();
        this.i_like = profile.getLike();
        this.i_dislike = profile.getDislike();
    }

    /**
     * Recomputes the title level, copies every field into the profile held by jk.pm() through its
     * setters, and asks jk.pm() to save it. All fields are written, not only the avatar.
     */
    void write_prof(String fileName)
    {

        // title level derived from the total number of wins
        if (i_win_total >= 0) {i_tit = 0;}
        // The checks run in rising order and none of them stops the others, so each passing check
        // overwrites the previous result and the last one to pass decides the title. Reordering
        // them would give a lower title. Trace for 37 wins: the checks for 0, 1, 5, 10 and 20 pass
        // and the one for 50 fails, leaving i_tit at 4.
        if (i_win_total >= 1) {i_tit = 1;}
        if (i_win_total >= 5) {i_tit = 2;}
        if (i_win_total >= 10) {i_tit = 3;}
        if (i_win_total >= 20) {i_tit = 4;}
        // Each check uses greater-or-equal, so 49 wins give 4, exactly 50 give 5, 99 give 5 and
        // 100 give 6.
        if (i_win_total >= 50) {i_tit = 5;}
        if (i_win_total >= 100) {i_tit = 6;}
        if (i_win_total >= 250) {i_tit = 7;}
        if (i_win_total >= 500) {i_tit = 8;}
        // From 1000 wins upward the title stays at 9. A negative total passes no check and keeps
        // the i_tit read from the profile.
        if (i_win_total >= 1000) {i_tit = 9;}

        // The profile is fetched again here without reloading. Each setter below overwrites one of
        // its values with this activity's copy.
        PlayerProfile profile = jk.pm().getProfile();
        profile.setName(i_name);
        // This is the value instal_ava has just set. Apart from the title, it is the only value
        // this screen changes.
        profile.setAva(i_ava);
        profile.setVip(i_vip);
        // Wins are written as three separate counters. The total is never stored.
        profile.setWin(i_win_fast);
        profile.setWin_pc(i_win_profi);
        profile.setWin_bs(i_win_bs);
        // The recomputed title is set here, so the tier checks above must run before this line.
        profile.setTit(i_tit);
        profile.setMoney(i_money);
        profile.setReview(i_review);
        profile.setCity(i_city);
        profile.setAge(i_age);
        profile.setLike(i_like);
        profile.setDislike(i_dislike);
        // Saving comes last so that every setter above has been applied before jk.pm() stores the
        // profile.
        jk.pm().saveFileProfile();
    }

}
