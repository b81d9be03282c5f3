/*
 * Holds one match as a plain data graph: the top-level class carries ids, status codes, kickoff
 * time and per-side scores, corners and cards, and nests value classes for the league, the two
 * teams, odds, the stream entry, esports games and box scores. Each class only stores and returns
 * values, with no validation, parsing or defaults beyond Java's own: 0 for ints, null for strings,
 * lists and nested objects. Getters return the stored objects and lists themselves, and setters
 * keep the references they are given, so a change through either is seen by every holder of that
 * instance. Every nested class here implements Serializable so the graph can be written out as one
 * extra.
 */
package com.ql.shor.qlive_model.qlive_entity;

import com.ql.lib.model.QLiveUserRegist;
import java.io.Serializable;
import java.util.List;

/**
 * One match of the score lists and the match-info requests, for football (sport_id 1), basketball
 * (2) and esports (3). Passed between screens as the Serializable extra "MatchList".
 */
public class QLiveMatchList implements Serializable {

    /**
     * Kept as a string, so match ids are compared with equals rather than ==, and the field is
     * null until set. No serialVersionUID is declared, so Java derives one from the class shape,
     * and default serialization writes fields by name. Renaming, adding or removing a field
     * changes the serialized form.
     */
    private String id;
    /**
     * 1 football, 2 basketball, 3 esports; also the list's view type.
     */
    private int sport_id;
    /**
     * Esports game, e.g. 102 CSGO.
     */
    private int sub_sport_id;
    /**
     * Football/basketball status code as a numeric string; each sport has its own codes.
     */
    private String status;
    /**
     * Esports status: "1" not started, "2" in play, "3" finished, 11 to 15 other states.
     */
    private String status_id;
    /**
     * Kickoff in seconds.
     */
    private long time;
    /**
     * Team ids, matched against the esports firsts.
     */
    private String home_id;
    /**
     * Both ids are strings, so a Firsts entry is matched by text equality; for example,
     * first_blood "57" equal to home_id "57" means the home side got it.
     */
    private String away_id;
    /**
     * Scores are strings, not ints. Arithmetic or ordering needs Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String home_score;
    private String away_score;
    /**
     * Basketball quarter scores.
     */
    private List<Integer> home_score_arr;
    /**
     * Read by the same index as home_score_arr, but the two lists are independent references whose
     * sizes are never checked against each other, so an index valid in one may be out of range in
     * the other.
     */
    private List<Integer> away_score_arr;
    /**
     * Half-time scores and the counts below are ints, so a value that was never set reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int home_halfscore;
    private int away_halfscore;
    private int home_corner;
    private int away_corner;
    /**
     * Yellow and red cards are separate counters per side, and no setter updates another field.
     */
    private int home_yellowcard;
    private int away_yellowcard;
    private int home_redcard;
    private int away_redcard;
    /**
     * Running minute of a football match.
     */
    private int footBallTime;
    /**
     * Seconds left in the basketball period, as a numeric string.
     */
    private String period_remaining_time;
    /**
     * "1" when the user follows the match; set locally after a follow change.
     */
    private String attented;
    /**
     * "1" shows the top badge.
     */
    private String recommend;
    /**
     * "live" or "playback".
     */
    private String video_type;
    /**
     * Esports best-of count.
     */
    private int box;
    /**
     * CSGO regulation length in rounds.
     */
    private int round;
    /**
     * Weather at the venue (football), shown in the match detail header.
     */
    private String weather;
    /**
     * Nested objects start as null. A match that never received matchevent, hometeam, awayteam,
     * odd, live or esports returns null from that getter, so check before reading names, logos or
     * values.
     */
    private MatchEvent matchevent;
    private Team hometeam;
    private Team awayteam;
    private Odd odd;
    private Live live;
    /**
     * Esports carries its own sub_sport_id beside the match-level one. The two are stored apart,
     * and neither setter updates the other.
     */
    private Esports esports;
    /**
     * Each BoxScore holds only an elapsed-time string.
     */
    private List<BoxScore> box_scores;
    /**
     * Anchors streaming the match.
     */
    private List<QLiveUserRegist> anchors;
    /**
     * The element type is Object, so this class puts no limit on what the list holds. When the
     * match is serialized, every element here and in anchors must itself be Serializable, or
     * writing fails with NotSerializableException.
     */
    private List<Object> videos;

    public String getId() {
        return id;
    }

    /**
     * An int, so a view-type switch can use it directly. An unset value is 0, which matches none
     * of 1, 2 or 3.
     */
    public int getSport_id() {
        return sport_id;
    }

    public int getSub_sport_id() {
        return sub_sport_id;
    }

    /**
     * The same code string can mean different states for football and basketball, so interpret it
     * only after checking getSport_id().
     */
    public String getStatus() {
        return status;
    }

    /**
     * "2".equals(getStatus_id()) tests for in play and returns false for null instead of throwing
     * a NullPointerException.
     */
    public String getStatus_id() {
        return status_id;
    }

    /**
     * Returns seconds, not milliseconds. Multiply by 1000L before building a java.util.Date or
     * comparing with System.currentTimeMillis(); for example, 90 becomes 90000. Using a long keeps
     * the product from overflowing an int.
     */
    public long getTime() {
        return time;
    }

    public String getHome_id() {
        return home_id;
    }

    public String getAway_id() {
        return away_id;
    }

    public String getHome_score() {
        return home_score;
    }

    public String getAway_score() {
        return away_score;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes this match.
     * It is null when never set.
     */
    public List<Integer> getHome_score_arr() {
        return home_score_arr;
    }

    public List<Integer> getAway_score_arr() {
        return away_score_arr;
    }

    public int getHome_halfscore() {
        return home_halfscore;
    }

    public int getAway_halfscore() {
        return away_halfscore;
    }

    public int getHome_corner() {
        return home_corner;
    }

    public int getAway_corner() {
        return away_corner;
    }

    public int getHome_yellowcard() {
        return home_yellowcard;
    }

    public int getAway_yellowcard() {
        return away_yellowcard;
    }

    public int getHome_redcard() {
        return home_redcard;
    }

    public int getAway_redcard() {
        return away_redcard;
    }

    /**
     * Stays 0 until set, the same as a match at minute zero.
     */
    public int getFootBallTime() {
        return footBallTime;
    }

    /**
     * Seconds left, as text. To show minutes and seconds, parse and divide by 60: "125" gives 125
     * / 60 = 2 and 125 % 60 = 5, so 2:05.
     */
    public String getPeriod_remaining_time() {
        return period_remaining_time;
    }

    /**
     * Test with "1".equals(getAttented()) so that a null value yields false rather than a
     * NullPointerException.
     */
    public String getAttented() {
        return attented;
    }

    public String getRecommend() {
        return recommend;
    }

    /**
     * Compare with "live" or "playback" through equals. Any other value, including null, matches
     * neither.
     */
    public String getVideo_type() {
        return video_type;
    }

    /**
     * The best-of count, for example 3 for best of three. Nothing here ties it to the size of
     * esports.getBoxes().
     */
    public int getBox() {
        return box;
    }

    /**
     * The regulation length, compared against CsgoRounds.round_num of a game; for example, round
     * 30 against round_num 18.
     */
    public int getRound() {
        return round;
    }

    public String getWeather() {
        return weather;
    }

    public MatchEvent getMatchevent() {
        return matchevent;
    }

    public Team getHometeam() {
        return hometeam;
    }

    public Team getAwayteam() {
        return awayteam;
    }

    public Odd getOdd() {
        return odd;
    }

    public Live getLive() {
        return live;
    }

    public Esports getEsports() {
        return esports;
    }

    public List<BoxScore> getBox_scores() {
        return box_scores;
    }

    /**
     * Returned as stored and null until set, so check before iterating.
     */
    public List<QLiveUserRegist> getAnchors() {
        return anchors;
    }

    /**
     * Returns the stored list by reference, with elements of any type.
     */
    public List<Object> getVideos() {
        return videos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSport_id(int sport_id) {
        this.sport_id = sport_id;
    }

    public void setSub_sport_id(int sub_sport_id) {
        this.sub_sport_id = sub_sport_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The match-level code is a string while Box.status_id is an int, so "3" here and 3 on a game
     * are tested in different ways.
     */
    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setHome_id(String home_id) {
        this.home_id = home_id;
    }

    public void setAway_id(String away_id) {
        this.away_id = away_id;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }

    public void setHome_score_arr(List<Integer> home_score_arr) {
        this.home_score_arr = home_score_arr;
    }

    public void setAway_score_arr(List<Integer> away_score_arr) {
        this.away_score_arr = away_score_arr;
    }

    public void setHome_halfscore(int home_halfscore) {
        this.home_halfscore = home_halfscore;
    }

    public void setAway_halfscore(int away_halfscore) {
        this.away_halfscore = away_halfscore;
    }

    public void setHome_corner(int home_corner) {
        this.home_corner = home_corner;
    }

    public void setAway_corner(int away_corner) {
        this.away_corner = away_corner;
    }

    public void setHome_yellowcard(int home_yellowcard) {
        this.home_yellowcard = home_yellowcard;
    }

    public void setAway_yellowcard(int away_yellowcard) {
        this.away_yellowcard = away_yellowcard;
    }

    public void setHome_redcard(int home_redcard) {
        this.home_redcard = home_redcard;
    }

    public void setAway_redcard(int away_redcard) {
        this.away_redcard = away_redcard;
    }

    public void setFootBallTime(int footBallTime) {
        this.footBallTime = footBallTime;
    }

    public void setPeriod_remaining_time(String period_remaining_time) {
        this.period_remaining_time = period_remaining_time;
    }

    /**
     * A follow change made here updates only this object. Another copy of the match, such as one
     * deserialized from an extra, keeps its old value until it is set too.
     */
    public void setAttented(String attented) {
        this.attented = attented;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setMatchevent(MatchEvent matchevent) {
        this.matchevent = matchevent;
    }

    public void setHometeam(Team hometeam) {
        this.hometeam = hometeam;
    }

    public void setAwayteam(Team awayteam) {
        this.awayteam = awayteam;
    }

    public void setOdd(Odd odd) {
        this.odd = odd;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public void setEsports(Esports esports) {
        this.esports = esports;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here.
     */
    public void setBox_scores(List<BoxScore> box_scores) {
        this.box_scores = box_scores;
    }

    public void setAnchors(List<QLiveUserRegist> anchors) {
        this.anchors = anchors;
    }

    /**
     * Accepts any list of Object. The caller decides what the elements are.
     */
    public void setVideos(List<Object> videos) {
        this.videos = videos;
    }

    /**
     * The league or tournament.
     */
    public static class MatchEvent implements Serializable {

        /**
         * Four name forms are kept side by side, and none is filled from another. A missing short
         * name stays null rather than falling back to the full name.
         */
        private String name_zh;
        private String short_name_zh;
        private String abbr_zh;
        private String name_en;

        public String getName_zh() {
            return name_zh;
        }

        public String getShort_name_zh() {
            return short_name_zh;
        }

        public String getAbbr_zh() {
            return abbr_zh;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public void setShort_name_zh(String short_name_zh) {
            this.short_name_zh = short_name_zh;
        }

        public void setAbbr_zh(String abbr_zh) {
            this.abbr_zh = abbr_zh;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }
    }

    /**
     * Holds the same four name fields as MatchEvent plus logo, all strings. The two classes share
     * no base type, so code reading names handles each one separately.
     */
    public static class Team implements Serializable {

        private String name_zh;
        private String short_name_zh;
        private String abbr_zh;
        private String name_en;
        private String logo;

        public String getName_zh() {
            return name_zh;
        }

        public String getShort_name_zh() {
            return short_name_zh;
        }

        public String getAbbr_zh() {
            return abbr_zh;
        }

        public String getName_en() {
            return name_en;
        }

        public String getLogo() {
            return logo;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }

        public void setShort_name_zh(String short_name_zh) {
            this.short_name_zh = short_name_zh;
        }

        public void setAbbr_zh(String abbr_zh) {
            this.abbr_zh = abbr_zh;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * Groups two OddValues sets, each null until set.
     */
    public static class Odd implements Serializable {

        /**
         * Asian handicap.
         */
        private OddValues asia;
        /**
         * Over/under.
         */
        private OddValues bs;

        public OddValues getAsia() {
            return asia;
        }

        public OddValues getBs() {
            return bs;
        }

        public void setAsia(OddValues asia) {
            this.asia = asia;
        }

        public void setBs(OddValues bs) {
            this.bs = bs;
        }
    }

    /**
     * Three values kept as strings. This class gives them no numeric type, so any parsing is left
     * to the reader.
     */
    public static class OddValues implements Serializable {

        private String value1;
        private String value2;
        private String value3;

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }
    }

    /**
     * The match's stream entry. comp, home and away may hold the literal placeholders "comp",
     * "home" and "away".
     */
    public static class Live implements Serializable {

        private String comp;
        private String home;
        private String away;
        /**
         * Two push addresses are kept side by side. Nothing here chooses between them or requires
         * both to be set.
         */
        private String pushurl1;
        private String pushurl2;

        public String getComp() {
            return comp;
        }

        public String getHome() {
            return home;
        }

        public String getAway() {
            return away;
        }

        public String getPushurl1() {
            return pushurl1;
        }

        public String getPushurl2() {
            return pushurl2;
        }

        public void setComp(String comp) {
            this.comp = comp;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public void setPushurl1(String pushurl1) {
            this.pushurl1 = pushurl1;
        }

        public void setPushurl2(String pushurl2) {
            this.pushurl2 = pushurl2;
        }
    }

    /**
     * Per-game esports data: a game code plus the boxes list, where each box holds one game's
     * status, kills, economy samples and milestones.
     */
    public static class Esports implements Serializable {

        /**
         * 101 LoL, 102 CSGO, 103 Dota, 106 KoG.
         */
        private int sub_sport_id;
        /**
         * Order is as supplied. box_num on each entry carries the game's number, and nothing here
         * keeps it equal to the list index.
         */
        private List<Box> boxes;

        public int getSub_sport_id() {
            return sub_sport_id;
        }

        public List<Box> getBoxes() {
            return boxes;
        }

        public void setSub_sport_id(int sub_sport_id) {
            this.sub_sport_id = sub_sport_id;
        }

        public void setBoxes(List<Box> boxes) {
            this.boxes = boxes;
        }
    }

    /**
     * One game (map) of an esports match.
     */
    public static class Box implements Serializable {

        private int box_num;
        /**
         * 3 when the game is finished.
         */
        private int status_id;
        /**
         * csgo_rounds, kills, firsts and csgo_firsts are independent objects, and any of them
         * stays null unless set.
         */
        private CsgoRounds csgo_rounds;
        /**
         * Economy difference over time; the last entry is the newest.
         */
        private List<EcoPoint> eco_points;
        /**
         * Kill totals per side; for example, home 12 and away 9 gives home a lead of 12 - 9 = 3.
         */
        private HomeAway kills;
        private Firsts firsts;
        private CsgoFirsts csgo_firsts;

        public int getBox_num() {
            return box_num;
        }

        /**
         * Compare with the int 3 directly, because unlike the match's status_id this one is not a
         * string.
         */
        public int getStatus_id() {
            return status_id;
        }

        public CsgoRounds getCsgo_rounds() {
            return csgo_rounds;
        }

        /**
         * The newest value is eco_points.get(eco_points.size() - 1). That call throws
         * IndexOutOfBoundsException on an empty list and a NullPointerException when the list was
         * never set.
         */
        public List<EcoPoint> getEco_points() {
            return eco_points;
        }

        public HomeAway getKills() {
            return kills;
        }

        public Firsts getFirsts() {
            return firsts;
        }

        public CsgoFirsts getCsgo_firsts() {
            return csgo_firsts;
        }

        public void setBox_num(int box_num) {
            this.box_num = box_num;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public void setCsgo_rounds(CsgoRounds csgo_rounds) {
            this.csgo_rounds = csgo_rounds;
        }

        public void setEco_points(List<EcoPoint> eco_points) {
            this.eco_points = eco_points;
        }

        public void setKills(HomeAway kills) {
            this.kills = kills;
        }

        public void setFirsts(Firsts firsts) {
            this.firsts = firsts;
        }

        public void setCsgo_firsts(CsgoFirsts csgo_firsts) {
            this.csgo_firsts = csgo_firsts;
        }
    }

    /**
     * Round progress of one game: the count played so far plus each side's rounds won per half.
     */
    public static class CsgoRounds implements Serializable {

        /**
         * Rounds played so far.
         */
        private int round_num;
        /**
         * Null until set, so getHalf_score().getHome().getFh() needs a null check at each level.
         */
        private HalfScore half_score;

        public int getRound_num() {
            return round_num;
        }

        public HalfScore getHalf_score() {
            return half_score;
        }

        public void setRound_num(int round_num) {
            this.round_num = round_num;
        }

        public void setHalf_score(HalfScore half_score) {
            this.half_score = half_score;
        }
    }

    /**
     * Pairs the two sides' HalfScoreSide records. Each is a separate object that may be null.
     */
    public static class HalfScore implements Serializable {

        private HalfScoreSide home;
        private HalfScoreSide away;

        public HalfScoreSide getHome() {
            return home;
        }

        public HalfScoreSide getAway() {
            return away;
        }

        public void setHome(HalfScoreSide home) {
            this.home = home;
        }

        public void setAway(HalfScoreSide away) {
            this.away = away;
        }
    }

    /**
     * First half, second half and overtime rounds won.
     */
    public static class HalfScoreSide implements Serializable {

        /**
         * The caller sums the parts: fh 9, sh 7 and ot 3 give 9 + 7 + 3 = 19 rounds won.
         */
        private int fh;
        private int sh;
        private int ot;

        public int getFh() {
            return fh;
        }

        public int getSh() {
            return sh;
        }

        public int getOt() {
            return ot;
        }

        public void setFh(int fh) {
            this.fh = fh;
        }

        public void setSh(int sh) {
            this.sh = sh;
        }

        public void setOt(int ot) {
            this.ot = ot;
        }
    }

    /**
     * One sample of the economy difference. The sign carries the side, so the gap itself is
     * Math.abs(v); for example, v = -1500 means away is ahead by 1500.
     */
    public static class EcoPoint implements Serializable {

        /**
         * Positive when home leads, negative when away leads.
         */
        private int v;

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }

    /**
     * A shared int pair reused for kills and for each CsgoFirsts milestone, so what home and away
     * mean depends on the field holding it.
     */
    public static class HomeAway implements Serializable {

        private int home;
        private int away;

        public int getHome() {
            return home;
        }

        public int getAway() {
            return away;
        }

        public void setHome(int home) {
            this.home = home;
        }

        public void setAway(int away) {
            this.away = away;
        }
    }

    /**
     * Each field holds the id of the team that got there first, "0" when none yet.
     */
    public static class Firsts implements Serializable {

        /**
         * Test each value with equals against home_id and away_id. Null, "0" and an id equal to
         * neither fit no side.
         */
        private String first_blood;
        private String first_tower;
        private String ten_kill;
        private String five_kill;
        private String roshan;
        private String small_dragon;
        private String baron;
        private String lord;
        private String tyrant;

        public String getFirst_blood() {
            return first_blood;
        }

        public String getFirst_tower() {
            return first_tower;
        }

        public String getTen_kill() {
            return ten_kill;
        }

        public String getFive_kill() {
            return five_kill;
        }

        public String getRoshan() {
            return roshan;
        }

        public String getSmall_dragon() {
            return small_dragon;
        }

        public String getBaron() {
            return baron;
        }

        public String getLord() {
            return lord;
        }

        public String getTyrant() {
            return tyrant;
        }

        public void setFirst_blood(String first_blood) {
            this.first_blood = first_blood;
        }

        public void setFirst_tower(String first_tower) {
            this.first_tower = first_tower;
        }

        public void setTen_kill(String ten_kill) {
            this.ten_kill = ten_kill;
        }

        public void setFive_kill(String five_kill) {
            this.five_kill = five_kill;
        }

        public void setRoshan(String roshan) {
            this.roshan = roshan;
        }

        public void setSmall_dragon(String small_dragon) {
            this.small_dragon = small_dragon;
        }

        public void setBaron(String baron) {
            this.baron = baron;
        }

        public void setLord(String lord) {
            this.lord = lord;
        }

        public void setTyrant(String tyrant) {
            this.tyrant = tyrant;
        }
    }

    /**
     * 1 on a side marks the team that reached the milestone first.
     */
    public static class CsgoFirsts implements Serializable {

        /**
         * Read as getFirst_to_5().getHome() == 1. With both sides at 0, no team is marked for the
         * milestone.
         */
        private HomeAway first_to_5;
        private HomeAway first_to_10;
        private HomeAway first_half;
        private HomeAway second_half;

        public HomeAway getFirst_to_5() {
            return first_to_5;
        }

        public HomeAway getFirst_to_10() {
            return first_to_10;
        }

        public HomeAway getFirst_half() {
            return first_half;
        }

        public HomeAway getSecond_half() {
            return second_half;
        }

        public void setFirst_to_5(HomeAway first_to_5) {
            this.first_to_5 = first_to_5;
        }

        public void setFirst_to_10(HomeAway first_to_10) {
            this.first_to_10 = first_to_10;
        }

        public void setFirst_half(HomeAway first_half) {
            this.first_half = first_half;
        }

        public void setSecond_half(HomeAway second_half) {
            this.second_half = second_half;
        }
    }

    /**
     * Carries only the elapsed time of a box score entry.
     */
    public static class BoxScore implements Serializable {

        /**
         * Seconds played, as a numeric string.
         */
        private String inplay_seconds;

        /**
         * Text, so Integer.parseInt is needed before dividing; for example, "2700" / 60 gives 45
         * minutes, and "95" gives 1 minute 35 seconds.
         */
        public String getInplay_seconds() {
            return inplay_seconds;
        }

        public void setInplay_seconds(String inplay_seconds) {
            this.inplay_seconds = inplay_seconds;
        }
    }
}
