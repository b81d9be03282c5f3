/*
 * Holds one match's data as a tree of mutable Serializable beans rooted at QLiveEMatch, with no
 * logic beyond storing and returning fields. The root links a header (which holds an Efirsts), the
 * EMatch block of ids and scores, ETeams with four ETeamsDetail slots, EplayersStats splitting
 * blue and red EplayersTeam records of Eplayers with EDetail sub-objects, a list of Eevents, and
 * an Etimeline of string series. Every nested class is static, so each can be built, filled and
 * serialized on its own. No call order is required, and any setter may be skipped, leaving objects
 * and lists null and numbers 0.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Callers reach all match data by descending through these getters. Each getter returns the stored
 * reference rather than a copy, so a change made through a returned list or nested object shows up
 * in this match and in anyone else holding it.
 */
public class QLiveEMatch implements Serializable {

    private EHeader header;
    private EMatch match;
    private ETeams teams;
    private EplayersStats players_stats;
    /**
     * Kept in the order the setter received it, with no sorting or deduplication. It stays null
     * until setEvents runs, so callers must null-check it before iterating.
     */
    private List<Eevents> events;
    private Etimeline timeline;




    public List<Eevents> getEvents() {
        return events;
    }

    public EHeader getHeader() {
        return header;
    }

    public EMatch getMatch() {
        return match;
    }

    public EplayersStats getPlayers_stats() {
        return players_stats;
    }

    public ETeams getTeams() {
        return teams;
    }

    public Etimeline getTimeline() {
        return timeline;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to that list change this
     * match too. Passing null clears the events.
     */
    public void setEvents(List<Eevents> events) {
        this.events = events;
    }

    public void setHeader(EHeader header) {
        this.header = header;
    }

    public void setMatch(EMatch match) {
        this.match = match;
    }

    public void setPlayers_stats(EplayersStats players_stats) {
        this.players_stats = players_stats;
    }

    public void setTeams(ETeams teams) {
        this.teams = teams;
    }

    public void setTimeline(Etimeline timeline) {
        this.timeline = timeline;
    }

    /**
     * length and status_id are plain ints that read 0 when never set, so a real 0 cannot be told
     * apart from a missing value. firsts is null until set.
     */
    public static class EHeader  implements Serializable {

        private Efirsts firsts;
        private int length;
        /**
         * Separate from EMatch.status_id, and no code here keeps the two equal, so a caller must
         * decide which one it reads.
         */
        private int status_id;





        public Efirsts getFirsts() {
            return firsts;
        }

        public int getLength() {
            return length;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setFirsts(Efirsts firsts) {
            this.firsts = firsts;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }
    }

    /**
     * Home and away values are separate ints. Nothing here checks that home_id and away_id match
     * the team_id values held in ETeams, or that the scores agree with ETeamsDetail.score.
     */
    public static class EMatch implements Serializable {

        private int id;
        private int tournament_id;
        private int away_id;
        private int home_id;
        private int away_score;
        private int home_score;
        /**
         * box, box_num and boxes are stored independently. No code here checks that box_num equals
         * boxes.size() or that box appears in boxes.
         */
        private int box;
        private int box_num;
        private int status_id;
        private List<Integer> boxes;



        public int getAway_id() {
            return away_id;
        }

        public int getAway_score() {
            return away_score;
        }

        public int getBox() {
            return box;
        }

        public int getBox_num() {
            return box_num;
        }

        /**
         * Returns the live list, or null if setBoxes was never called. Adding to it changes this
         * EMatch directly.
         */
        public List<Integer> getBoxes() {
            return boxes;
        }

        public int getHome_id() {
            return home_id;
        }

        public int getHome_score() {
            return home_score;
        }

        public int getId() {
            return id;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getTournament_id() {
            return tournament_id;
        }

        public void setAway_id(int away_id) {
            this.away_id = away_id;
        }

        public void setAway_score(int away_score) {
            this.away_score = away_score;
        }

        public void setBox(int box) {
            this.box = box;
        }

        public void setBox_num(int box_num) {
            this.box_num = box_num;
        }

        public void setBoxes(List<Integer> boxes) {
            this.boxes = boxes;
        }

        public void setHome_id(int home_id) {
            this.home_id = home_id;
        }

        public void setHome_score(int home_score) {
            this.home_score = home_score;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public void setTournament_id(int tournament_id) {
            this.tournament_id = tournament_id;
        }

    }

    /**
     * Four independent slots. The blue/red pair and the home/away pair may hold the same team data
     * twice, or any slot may be left null, because the class neither fills one pair from the other
     * nor links them.
     */
    public static class ETeams implements Serializable {

        private ETeamsDetail blue;
        private ETeamsDetail red;
        private ETeamsDetail home;
        private ETeamsDetail away;



        public ETeamsDetail getAway() {
            return away;
        }

        public ETeamsDetail getBlue() {
            return blue;
        }

        public ETeamsDetail getHome() {
            return home;
        }

        public ETeamsDetail getRed() {
            return red;
        }

        public void setAway(ETeamsDetail away) {
            this.away = away;
        }

        public void setBlue(ETeamsDetail blue) {
            this.blue = blue;
        }

        public void setHome(ETeamsDetail home) {
            this.home = home;
        }

        public void setRed(ETeamsDetail red) {
            this.red = red;
        }
    }

    /**
     * ban, pick and players are integer id lists kept exactly as the setter received them. score,
     * side, win and tower are ints that default to 0.
     */
    public static class ETeamsDetail implements Serializable {

        private List<Integer> ban;
        private List<Integer> pick;
        private List<Integer> players;
        private int team_id;
        private int score;
        private int side;
        /**
         * win is an int rather than a boolean, so no true/false rule is enforced here. Any value a
         * setter passes is kept as is.
         */
        private int win;
        private int tower;



        public List<Integer> getBan() {
            return ban;
        }

        public List<Integer> getPick() {
            return pick;
        }

        public List<Integer> getPlayers() {
            return players;
        }

        public int getScore() {
            return score;
        }

        public int getSide() {
            return side;
        }

        public int getTeam_id() {
            return team_id;
        }

        public int getTower() {
            return tower;
        }

        public int getWin() {
            return win;
        }

        public void setBan(List<Integer> ban) {
            this.ban = ban;
        }

        public void setPick(List<Integer> pick) {
            this.pick = pick;
        }

        public void setPlayers(List<Integer> players) {
            this.players = players;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSide(int side) {
            this.side = side;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public void setTower(int tower) {
            this.tower = tower;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * Only blue and red halves exist here, unlike ETeams, which also has home and away. Within
     * this tree, the only field that can tie a player-stats side to a home or away team is a
     * team_id, for example EplayersTeam.team_id compared with ETeamsDetail.team_id.
     */
    public static class EplayersStats implements Serializable {

        private EplayersTeam blue;
        private EplayersTeam red;








        public EplayersTeam getBlue() {
            return blue;
        }

        public EplayersTeam getRed() {
            return red;
        }

        public void setBlue(EplayersTeam blue) {
            this.blue = blue;
        }

        public void setRed(EplayersTeam red) {
            this.red = red;
        }
    }

    /**
     * Both series are kept as strings, so any numeric use needs parsing by the caller; for
     * example, "1500" must go through Integer.parseInt before arithmetic. Nothing here checks that
     * experience and economy have the same length.
     */
    public static class Etimeline  implements Serializable {

        private List<String> experience;
        private List<String> economy;



        public List<String> getEconomy() {
            return economy;
        }

        public List<String> getExperience() {
            return experience;
        }

        public void setEconomy(List<String> economy) {
            this.economy = economy;
        }

        public void setExperience(List<String> experience) {
            this.experience = experience;
        }
    }

    /**
     * team_id and the id inside team are set separately and never checked against each other, so
     * they can disagree.
     */
    public static class EplayersTeam implements Serializable {

        private int team_id;
        private EplayersTeamDetail team;
        /**
         * Kept in the order the setter received it. Nothing ties a player's index in this list to
         * Eplayers.position.
         */
        private List<Eplayers> players;





        public List<Eplayers> getPlayers() {
            return players;
        }

        public EplayersTeamDetail getTeam() {
            return team;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setPlayers(List<Eplayers> players) {
            this.players = players;
        }

        public void setTeam(EplayersTeamDetail team) {
            this.team = team;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }
    }

    /**
     * name_zh and name_en are separate strings with no fallback between them, so either can be
     * null while the other is set.
     */
    public static class EplayersTeamDetail implements Serializable {

        private int id;
        private String name_zh;
        private String name_en;
        private String logo;






        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName_en() {
            return name_en;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }
    }

    /**
     * kda is stored both as a double and as kda_str, and the class never derives one from the
     * other or from a, d and k. All three can therefore disagree if a setter is given inconsistent
     * values.
     */
    public static class Eplayers implements Serializable {

        // k / d / a: kills, deaths, assists
        private int a;
        private int attack;
        private int bear;
        private int d;
        private int hero_id;
        private int k;
        private double kda;
        private String kda_str;
        private int level;
        private int money;
        private int player_id;
        private int position;
        private int soldiers;
        private int stat_id;
        private int updated_at;
        private List<Integer> equipments;
        /**
         * runes and spells each pair an id list with a single EDetail rather than one EDetail per
         * id. runes_detail and spells_detail therefore hold at most one description each, whatever
         * the list length.
         */
        private List<Integer> runes;
        private EDetail runes_detail;
        private List<Integer> spells;
        private EDetail spells_detail;





        public int getA() {
            return a;
        }

        public int getAttack() {
            return attack;
        }

        public int getBear() {
            return bear;
        }

        public int getD() {
            return d;
        }

        public List<Integer> getEquipments() {
            return equipments;
        }

        public int getHero_id() {
            return hero_id;
        }

        public int getK() {
            return k;
        }

        public double getKda() {
            return kda;
        }

        public String getKda_str() {
            return kda_str;
        }

        public int getLevel() {
            return level;
        }

        public int getMoney() {
            return money;
        }

        public int getPlayer_id() {
            return player_id;
        }

        public int getPosition() {
            return position;
        }

        public List<Integer> getRunes() {
            return runes;
        }

        public EDetail getRunes_detail() {
            return runes_detail;
        }

        public int getSoldiers() {
            return soldiers;
        }

        public List<Integer> getSpells() {
            return spells;
        }

        public EDetail getSpells_detail() {
            return spells_detail;
        }

        public int getStat_id() {
            return stat_id;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setA(int a) {
            this.a = a;
        }

        public void setAttack(int attack) {
            this.attack = attack;
        }

        public void setBear(int bear) {
            this.bear = bear;
        }

        public void setD(int d) {
            this.d = d;
        }

        public void setEquipments(List<Integer> equipments) {
            this.equipments = equipments;
        }

        public void setHero_id(int hero_id) {
            this.hero_id = hero_id;
        }

        public void setK(int k) {
            this.k = k;
        }

        public void setKda(double kda) {
            this.kda = kda;
        }

        public void setKda_str(String kda_str) {
            this.kda_str = kda_str;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setPlayer_id(int player_id) {
            this.player_id = player_id;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setRunes(List<Integer> runes) {
            this.runes = runes;
        }

        public void setRunes_detail(EDetail runes_detail) {
            this.runes_detail = runes_detail;
        }

        public void setSoldiers(int soldiers) {
            this.soldiers = soldiers;
        }

        public void setSpells(List<Integer> spells) {
            this.spells = spells;
        }

        public void setSpells_detail(EDetail spells_detail) {
            this.spells_detail = spells_detail;
        }

        public void setStat_id(int stat_id) {
            this.stat_id = stat_id;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }
    }

    /**
     * Shared by runes_detail and spells_detail. Unlike the other ids in this tree, id is a String
     * here, so matching it against the Integer entries of runes or spells needs a conversion; for
     * example, Integer.valueOf(3) only equals "3" after parsing.
     */
    public static class EDetail implements Serializable {

        private String description;
        private String logo;
        private String name_en;
        private String name_zh;
        private String id;






        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName_en() {
            return name_en;
        }

        public String getName_zh() {
            return name_zh;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setName_zh(String name_zh) {
            this.name_zh = name_zh;
        }
    }

    /**
     * killer, victim, type, monster_type and side are raw ints with no constants or enum in this
     * class, so the meaning of each value is defined outside it. Any field never set reads 0.
     */
    public static class Eevents implements Serializable {

        private int killer;
        private int victim;
        /**
         * time is a plain int with no unit fixed here, and the events list is never sorted by it.
         */
        private int time;
        private int id;
        private int type;
        private int monster_type;
        private int side;






        public int getId() {
            return id;
        }

        public int getKiller() {
            return killer;
        }

        public int getMonster_type() {
            return monster_type;
        }

        public int getSide() {
            return side;
        }

        public int getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int getVictim() {
            return victim;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKiller(int killer) {
            this.killer = killer;
        }

        public void setMonster_type(int monster_type) {
            this.monster_type = monster_type;
        }

        public void setSide(int side) {
            this.side = side;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVictim(int victim) {
            this.victim = victim;
        }
    }

    /**
     * Six independent ints, each 0 until its setter runs. Nothing here limits their values or
     * relates them to ETeamsDetail.side or team_id.
     */
    public static class Efirsts implements Serializable {

        private int blood;
        private int tower;
        private int small_drake;
        private int big_drake;
        private int atakhan;
        private int voidgrub;





        public int getAtakhan() {
            return atakhan;
        }

        public int getBig_drake() {
            return big_drake;
        }

        public int getBlood() {
            return blood;
        }

        public int getSmall_drake() {
            return small_drake;
        }

        public int getTower() {
            return tower;
        }

        public int getVoidgrub() {
            return voidgrub;
        }

        public void setAtakhan(int atakhan) {
            this.atakhan = atakhan;
        }

        public void setBig_drake(int big_drake) {
            this.big_drake = big_drake;
        }

        public void setBlood(int blood) {
            this.blood = blood;
        }

        public void setSmall_drake(int small_drake) {
            this.small_drake = small_drake;
        }

        public void setTower(int tower) {
            this.tower = tower;
        }

        public void setVoidgrub(int voidgrub) {
            this.voidgrub = voidgrub;
        }
    }
}
