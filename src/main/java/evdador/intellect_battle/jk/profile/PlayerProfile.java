/*
 * Holds one player's name, counters and text fields, and converts them to and from a
 * newline-separated text form with one field per line in a fixed order. PlayerProfileManager
 * writes this form to files and the cloud. Each number field has a setter that takes a string,
 * trims and parses it, and falls back to 0 on any failure, so fromString can pass split lines
 * straight in. toArrayByte and fromArrayByte wrap the text form in UTF-8.
 */
package evdador.intellect_battle.jk.profile;

import evdador.intellect_battle.jk.comm.Comm;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PlayerProfile {
    private String name;
    private int ava;
    private int vip;
    private int win;
    private int tit;
    private long money;
    private int review;
    private String city;
    private String age;
    private int like;
    private int dislike;
    private int win_chemp;
    private int win_bat;
    private int win_pc;
    private int win_bs;

    /**
     * Starts from empty strings and zeros rather than null, so a fresh profile serializes to plain
     * text and counts 0 wins when compared.
     */
    public PlayerProfile()
    {
        this.name = "";
        this.ava = 0;
        this.vip = 0;
        this.win = 0;
        this.tit = 0;
        this.money = 0;
        this.review = 0;
        this.city = "";
        this.age = "";
        this.like = 0;
        this.dislike = 0;
        this.win_chemp = 0;
        this.win_bat = 0;
        this.win_pc = 0;
        this.win_bs = 0;
    }

    /**
     * Stores the values as given, without the parsing and 0 fallback of the string setters.
     */
    public PlayerProfile(String name, int ava,  int vip, int win, int tit, long money, int review, String city, String age, int like, int dislike, int win_chemp, int win_bat, int win_pc, int win_bs) {
        this.name = name;
        this.ava = ava;
        this.vip = vip;
        this.win = win;
        this.tit = tit;
        this.money = money;
        this.review = review;
        this.city = city;
        this.age = age;
        this.like = like;
        this.dislike = dislike;
        this.win_chemp = win_chemp;
        this.win_bat = win_bat;
        this.win_pc = win_pc;
        this.win_bs = win_bs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public int getAva() {
        return ava;
    }
    public void setAva(int ava) {
        this.ava = ava;
    }
    /**
     * Trimming also removes a trailing \r from lines split only on \n. Any failure, including
     * null, empty or non-numeric text, stores 0: " 7 " gives 7 and "abc" gives 0.
     */
    public void setAva(String ava) {
        try
        {
            this.ava = Integer.valueOf(ava.trim());
        }catch (Exception e){this.ava = 0;}
    }
    public int getVip() {
        return vip;
    }
    public void setVip(int vip) {
        this.vip = vip;
    }
    public void setVip(String vip) {
        try
        {
            this.vip = Integer.valueOf(vip.trim());
        }catch (Exception e){this.vip= 0;}
    }
    public int getWin() {
        return win;
    }
    public void setWin(int win) {
        this.win = win;
    }
    public void setWin(String win) {
        try
        {
            this.win = Integer.valueOf(win.trim());
        }catch (Exception e){this.win = 0;}
    }
    public int getTit() {
        return tit;
    }
    public void setTit(int tit) {
        this.tit = tit;
    }
    public void setTit(String tit) {
        try
        {
            this.tit = Integer.valueOf(tit.trim());
        }catch (Exception e){this.tit = 0;}
    }
    public long getMoney() {
        return money;
    }
    public void setMoney(long money) {
        this.money = money;
    }
    /**
     * Parsed as a long, so amounts beyond the int range are kept.
     */
    public void setMoney(String money) {
        try
        {
            this.money = Long.valueOf(money.trim());
        }catch (Exception e){this.money= 0;}
    }
    public int getReview() {
        return review;
    }
    public void setReview(int review) {
        this.review = review;
    }
    public void setReview(String review) {
        try
        {
            this.review = Integer.valueOf(review.trim());
        }catch (Exception e){this.review= 0;}
    }
    public String getCity() {
        return city;
    }
    /**
     * City and age are stored as given, without trimming, unlike the numeric fields.
     */
    public void setCity(String city) {  this.city = city; }
    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }
    public int getLike() {
        return like;
    }
    public void setLike(int like) {
        this.like = like;
    }
    public void setLike(String like) {
        try
        {
            this.like = Integer.valueOf(like.trim());
        }catch (Exception e){this.like= 0;}
    }
    public int getDislike() {
        return dislike;
    }
    public void setDislike(int dislike) {
        this.dislike = dislike;
    }
    public void setDislike(String dislike) {
        try
        {
            this.dislike = Integer.valueOf(dislike.trim());
        }catch (Exception e){this.dislike= 0;}
    }
    public int getWin_chemp() {
        return win_chemp;
    }
    public void setWin_chemp(int win_chemp) {
        this.win_chemp = win_chemp;
    }
    public void setWin_chemp(String win_chemp) {
        try
        {
            this.win_chemp = Integer.valueOf(win_chemp.trim());
        }catch (Exception e){this.win_chemp= 0;}
    }
    public int getWin_bat() {
        return win_bat;
    }
    public void setWin_bat(int win_bat) {
        this.win_bat = win_bat;
    }
    public void setWin_bat(String win_bat) {
        try
        {
            this.win_bat = Integer.valueOf(win_bat.trim());
        }catch (Exception e){this.win_bat= 0;}
    }
    public int getWin_pc() {
        return win_pc;
    }
    public void setWin_pc(int win_pc) {
        this.win_pc = win_pc;
    }
    public void setWin_pc(String win_pc) {
        try
        {
            this.win_pc = Integer.valueOf(win_pc.trim());
        }catch (Exception e){this.win_pc= 0;}
    }
    public int getWin_bs() {
        return win_bs;
    }
    public void setWin_bs(int win_bs) {
        this.win_bs = win_bs;
    }
    public void setWin_bs(String win_bs) {
        try
        {
            this.win_bs = Integer.valueOf(win_bs.trim());
        }catch (Exception e){this.win_bs= 0;}
    }
    /**
     * The line order must match the indexes read in fromString. No field may contain a newline: a
     * name with a line break would shift every later field by one on reload.
     */
    @Override
    public String toString()
    {

        String s="";
        s=s+this.name+"\n";
        s=s+this.ava+"\n";
        s=s+this.vip+"\n";
        s=s+this.win+"\n";
        s=s+this.tit+"\n";
        s=s+this.money+"\n";
        s=s+this.review+"\n";
        s=s+this.city+"\n";
        s=s+this.age+"\n";
        s=s+this.like+"\n";
        s=s+this.dislike+"\n";
        s=s+this.win_chemp+"\n";
        s=s+this.win_bat+"\n";
        s=s+this.win_pc+"\n";
        s=s+this.win_bs+"\n";
        // The closing 0 follows the last newline, so the text never ends in a line break.
        // fromString reads only the first 15 pieces and ignores it.
        s=s+0 ;//заглушка в конце строки
        return s;
    }
    /**
     * Fields are assigned by position, and a field whose line is missing keeps its current value
     * rather than being reset. Example: "Bob\n3" sets name to Bob and ava to 3 and leaves the rest
     * as they were. Name, city and age are taken untrimmed.
     */
    public void fromString(String str)
    {
        ArrayList<String> lines = new ArrayList<>();
        lines= Comm.MySplit(str,"\n");
        if(lines.size()>=1) setName(lines.get(0));
        if(lines.size()>=2) setAva(lines.get(1));
        if(lines.size()>=3) setVip(lines.get(2));
        if(lines.size()>=4) setWin(lines.get(3));
        if(lines.size()>=5) setTit(lines.get(4));
        if(lines.size()>=6) setMoney(lines.get(5));
        if(lines.size()>=7) setReview(lines.get(6));
        if(lines.size()>=8) setCity(lines.get(7));
        if(lines.size()>=9) setAge(lines.get(8));
        if(lines.size()>=10) setLike(lines.get(9));
        if(lines.size()>=11) setDislike(lines.get(10));
        if(lines.size()>=12) setWin_chemp(lines.get(11));
        if(lines.size()>=13) setWin_bat(lines.get(12));
        if(lines.size()>=14) setWin_pc(lines.get(13));
        if(lines.size()>=15) setWin_bs(lines.get(14));
    }
    /**
     * UTF-8 is used on both sides, so fromArrayByte restores exactly what this produced.
     */
    public byte[] toArrayByte() throws UnsupportedEncodingException {
        return this.toString().getBytes("UTF-8");
    }
    public void fromArrayByte(byte[] array) throws UnsupportedEncodingException {
        this.fromString(new String(array,"UTF-8"));
    }

}
