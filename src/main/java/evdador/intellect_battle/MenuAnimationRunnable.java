/*
 * Runs a two-phase menu transition driven by a tick counter kept on the owning MenuAnimationTask.
 * Each call of run() advances host.t and acts only when it reaches 0 or 5. At 0 it starts outgoing
 * animations. At 5 it clears and refills the info panel and buttons according to the activity's
 * NAV value, brings the menu back in, starts a game if NAV asks for one, and cancels the host.
 * Views, the counter and the latest animator are read from the host, and navigation values (NAV,
 * FID, FKP, Xdisp, Ydisp) from host.activity, so this class keeps no state of its own.
 */
package evdador.intellect_battle;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Random;

class MenuAnimationRunnable implements Runnable {
    /**
     * Every view, the tick counter and the animator slot are reached through this owner. Writes to
     * host.anim replace the previous animator each time, so after a tick only the last animator
     * started is held there.
     */
    final MenuAnimationTask host;

    MenuAnimationRunnable(MenuAnimationTask owner) {
        this.host = owner;
    }

    // Tick 0 slides the menu out; tick 5 fills it for the current NAV screen and slides it back in.
    @Override
    public void run() {
        // The counter is incremented before any check, so tick 0 happens on the call that moves t
        // from -1 to 0. Tick 5 follows five calls later.
        host.t++;
        if (this.host.t == 0) {
            // Animates the menu sideways by the full display width Xdisp over 500 ms, moving it
            // off screen before its contents are swapped at tick 5.
            host.anim = ObjectAnimator.ofFloat(this.host.menu, "translationX", this.host.activity.Xdisp);
            this.host.anim.setDuration(500L).start();
            // Each menu icon m1 to m5 is reset to its default drawable, except the icon whose
            // screen matches the current NAV. That icon keeps whatever background it already has.
            if (this.host.activity.NAV != "rating") {
                this.host.m1.setBackgroundResource(R.drawable.menu_r);
            }
            if (this.host.activity.NAV != "achiv") {
                this.host.m2.setBackgroundResource(R.drawable.menu_d);
            }
            if (this.host.activity.NAV != "vip") {
                this.host.m3.setBackgroundResource(R.drawable.menu_v);
            }
            if (this.host.activity.NAV != "help") {
                this.host.m4.setBackgroundResource(R.drawable.menu_c);
            }
            if (this.host.activity.NAV != "sett") {
                this.host.m5.setBackgroundResource(R.drawable.menu_s);
            }
        }
        if (this.host.t == 5) {
            // Clears the info background, image and text, and resets all three buttons to the blue
            // style and hides them, together with the room-number label. Each screen block below
            // then shows only the buttons it needs. Text on k1 to k3 is not cleared here, so a
            // button left unset keeps its old label.
            this.host.inf.setBackgroundResource(0);
            this.host.inf_img.setImageResource(0);
            this.host.inf_text.setText("");
            this.host.k1.setBackgroundResource(R.drawable.buttonblue);
            this.host.k2.setBackgroundResource(R.drawable.buttonblue);
            this.host.k3.setBackgroundResource(R.drawable.buttonblue);
            this.host.k1.setVisibility(View.INVISIBLE);
            this.host.k2.setVisibility(View.INVISIBLE);
            this.host.k3.setVisibility(View.INVISIBLE);
            this.host.id_text.setVisibility(View.INVISIBLE);
        }
        if (this.host.t == 5) {
            if (this.host.activity.NAV == "start") {
                this.host.inf.setBackgroundResource(R.drawable.logo);
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k3.setVisibility(View.VISIBLE);
                this.host.k1.setText("БЫСТРАЯ ИГРА");
                this.host.k2.setText("ПРОФИ-КЛУБ");
                this.host.k3.setText("БИТВА СИЛЬНЕЙШИХ");
            }
            if (this.host.activity.NAV == "fast") {
                this.host.inf_img.setImageResource(R.drawable.menu_fast_2);
                this.host.inf_text.setText("Тысячи игроков уже готовы сразиться с тобой прямо сейчас. Начни игру со случайными соперниками, с друзьями, либо с оффлайн-игроками.");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k3.setVisibility(View.VISIBLE);
                this.host.k1.setText("СЛУЧАЙНЫЕ СОПЕРНИКИ");
                this.host.k2.setText("С ДРУЗЬЯМИ");
                this.host.k3.setText("ОФФЛАЙН");
            }
            if (this.host.activity.NAV == "frends") {
                this.host.inf_img.setImageResource(R.drawable.menu_frends_2);
                this.host.inf_text.setText("Создай свой собственный баттл среди друзей! Начни товарищескую игру прямо сейчас!");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k1.setText("СОЗДАТЬ ИГРУ");
                this.host.k2.setText("ПОДКЛЮЧИТЬСЯ К ИГРЕ");
            }
            if (this.host.activity.NAV == "frends_create") {
                // The room is prepared for 2 players. The id is nextInt(3999) plus 1000, so it
                // ranges from 1000 (draw 0) to 4998 (draw 3998). It is shown both in id_text and
                // inside the message.
                this.host.activity.FKP = 2;
                this.host.activity.FID = new Random().nextInt(3999) + 1000;
                this.host.id_text.setText(this.host.activity.FID + "");
                this.host.id_text.setVisibility(View.VISIBLE);
                this.host.inf_text.setText("Вам подготовлена комната " + this.host.activity.FID + " на " + this.host.activity.FKP + " игрока. Сообщи друзьям номер комнаты и начни игру!");
                // Swaps the message to the plural wording used for a five-player room. The count
                // is otherwise the same as in the sentence above.
                if (this.host.activity.FKP == 5) {
                    this.host.inf_text.setText("Вам подготовлена комната " + this.host.activity.FID + " на " + this.host.activity.FKP + " игроков. Сообщи друзьям номер комнаты и начни игру!");
                }
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k1.setText("КОЛИЧЕСТВО ИГРОКОВ: " + this.host.activity.FKP);
                this.host.k2.setText("НАЧАТЬ ИГРУ!");
            }
            if (this.host.activity.NAV == "frends_connect") {
                // A placeholder is shown, and FID is reset to 0 until the player enters a room
                // number.
                this.host.id_text.setText("----");
                this.host.id_text.setVisibility(View.VISIBLE);
                this.host.activity.FID = 0;
                this.host.inf_text.setText("Введи номер комнаты, который вам сообщили друзья и начни игру!");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k1.setText("ВВЕСТИ НОМЕР КОМНАТЫ");
                this.host.k2.setText("НАЧАТЬ ИГРУ!");
            }
            if (this.host.activity.NAV == "profi") {
                this.host.inf_img.setImageResource(R.drawable.menu_profi_2);
                this.host.inf_text.setText("\"Профи-клуб\" - это борьба за звание интеллектуала! Сложные вопросы и только сильные игроки с титулом не ниже \"Профи\".");
                // Only k2 is made visible here, so k1 and k3 stay hidden after the reset above.
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k2.setText("НАЧАТЬ!");
            }
            if (this.host.activity.NAV == "bs") {
                this.host.inf_img.setImageResource(R.drawable.menu_battle_2);
                this.host.inf_text.setText("\"Битва сильнейших\" - эксклюзивная закрытая битва среди избранных. Проходит каждый день в определенное время с 19.00 до 21.00 по МСК. Попасть в игру могут только игроки с титулом \"Мудрец\" и выше.");
                this.host.k2.setVisibility(View.VISIBLE);
                // The button label comes from the activity's getTimeBS() rather than fixed text.
                this.host.k2.setText(this.host.activity.getTimeBS());
            }
            if (this.host.activity.NAV == "rating") {
                this.host.inf_img.setImageResource(R.drawable.menu_rating_2);
                this.host.inf_text.setText("Узнай свое место среди лучших!");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k3.setVisibility(View.VISIBLE);
                this.host.k1.setText("САМЫЕ БОГАТЫЕ");
                this.host.k2.setText("САМЫЕ СИЛЬНЫЕ");
                this.host.k3.setText("САМЫЕ УМНЫЕ");
            }
            if (this.host.activity.NAV == "achiv") {
                this.host.inf_img.setImageResource(R.drawable.menu_dost_2);
                this.host.inf_text.setText("Узнай, что ты уже смог достичь в этой игре и что тебе еще предстоит.");
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k2.setText("МОИ ДОСТИЖЕНИЯ");
            }
            if (this.host.activity.NAV == "vip") {
                this.host.inf_img.setImageResource(R.drawable.menu_vip_2);
                this.host.inf_text.setText("VIP статус - это солидно! Приобретающие этот статус, имеют ряд привилегий: дополнительные подсказки \"х2\", уникальные аватарки и великолепную игру без рекламы.");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k1.setText("КУПИТЬ VIP - СТАТУС");
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k2.setText("ПРОМОКОД");
            }
            if (this.host.activity.NAV == "help") {
                this.host.inf_img.setImageResource(R.drawable.menu_contact_2);
                this.host.inf_text.setText("Друзья! Вступайте в нашу группу ВКонтакте. Пишите свои вопросы и пожелания. Вместе мы создадим лучшую игру \"Интеллект-баттл\"!");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k3.setVisibility(View.VISIBLE);
                this.host.k1.setText("МЫ В КОНТАКТЕ");
                this.host.k2.setText("ПРАВИЛА ИГРЫ");
                this.host.k3.setText("F.A.Q.");
            }
            if (this.host.activity.NAV == "sett") {
                this.host.inf_img.setImageResource(R.drawable.menu_setting_2);
                // Settings are read first so that setting_autooffline reflects the stored value
                // before k2 is labelled. A value other than 0 or 1 leaves k2 with the text from
                // the previous screen.
                this.host.activity.read_setting();
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k3.setVisibility(View.VISIBLE);
                this.host.k1.setText("СМЕНИТЬ ФОН");
                if (this.host.activity.setting_autooffline == 0) {
                    this.host.k2.setText("ТОЛЬКО ОНЛАЙН");
                }
                if (this.host.activity.setting_autooffline == 1) {
                    this.host.k2.setText("АВТО ОФФЛАЙН");
                }
                this.host.k3.setText("ВОССТАНОВИТЬ ПРОФИЛЬ");
            }
            if (this.host.activity.NAV == "review") {
                this.host.inf_img.setImageResource(R.drawable.menu_review_2);
                this.host.inf_text.setText("Вам нравится игра \"Интеллект-баттл\"? Поставьте свою оценку игре в Google Play. Нам это очень важно! Спасибо!");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k1.setText("ПОСТАВИТЬ ОЦЕНКУ");
                this.host.k2.setText("В ДРУГОЙ РАЗ");
            }
            if (this.host.activity.NAV == "new_ver") {
                this.host.inf_img.setImageResource(R.drawable.menu_newver_2);
                this.host.inf_text.setText("Хорошие новости! В Google Play появилась новая версия \"Интеллект-баттла\". Обнови игру, чтобы получить новые возможности и иметь актуальную базу вопросов.");
                this.host.k1.setVisibility(View.VISIBLE);
                this.host.k2.setVisibility(View.VISIBLE);
                this.host.k1.setText("ОБНОВИТЬ");
                this.host.k2.setText("В ДРУГОЙ РАЗ");
            }
        }
        if (this.host.t == 5) {
            // The zero-length animation jumps the menu to -Xdisp, the side opposite the one it
            // left toward. The following 500 ms animation slides it back to 0, so the new content
            // enters from the other edge.
            host.anim = ObjectAnimator.ofFloat(this.host.menu, "translationX", -this.host.activity.Xdisp);
            this.host.anim.setDuration(0L).start();
            host.anim = ObjectAnimator.ofFloat(this.host.menu, "translationX", 0.0F);
            this.host.anim.setDuration(500L).start();
            // On the start screen, the top, settings and bottom bars return to translationY 0.
            // This undoes the offsets applied when a game start slid them away.
            if (this.host.activity.NAV == "start") {
                host.anim = ObjectAnimator.ofFloat(this.host.top, "translationY", 0.0F);
                this.host.anim.setDuration(500L).start();
                host.anim = ObjectAnimator.ofFloat(this.host.set, "translationY", 0.0F);
                this.host.anim.setDuration(500L).start();
                host.anim = ObjectAnimator.ofFloat(this.host.bot, "translationY", 0.0F);
                this.host.anim.setDuration(500L).start();
            }
        }
        // For any of the five game-start NAV values, tick 0 moves top and set up by the display
        // height Ydisp and bot down by Ydisp, clearing the screen alongside the menu slide-out.
        if ((this.host.t == 0)
                && ((this.host.activity.NAV == "game_start_fast")
                || (this.host.activity.NAV == "game_start_profi")
                || (this.host.activity.NAV == "game_start_bs")
                || (this.host.activity.NAV == "game_start_frends")
                || (this.host.activity.NAV == "game_start_bot"))) {
            host.anim = ObjectAnimator.ofFloat(this.host.top, "translationY", -this.host.activity.Ydisp);
            this.host.anim.setDuration(500L).start();
            host.anim = ObjectAnimator.ofFloat(this.host.set, "translationY", -this.host.activity.Ydisp);
            this.host.anim.setDuration(500L).start();
            host.anim = ObjectAnimator.ofFloat(this.host.bot, "translationY", this.host.activity.Ydisp);
            this.host.anim.setDuration(500L).start();
        }
        // No screen block above matches these NAV values, so the menu slides back in with only the
        // cleared panel. game_start() then runs on the same tick.
        if ((this.host.t == 5)
                && ((this.host.activity.NAV == "game_start_fast")
                || (this.host.activity.NAV == "game_start_profi")
                || (this.host.activity.NAV == "game_start_bs")
                || (this.host.activity.NAV == "game_start_frends")
                || (this.host.activity.NAV == "game_start_bot"))) {
            this.host.activity.game_start();
        }
        // Cancelling happens last on tick 5, after the refill, the slide-in and any game_start()
        // call have all been issued.
        if (this.host.t == 5) {
            host.cancel();
        }
    }
}
