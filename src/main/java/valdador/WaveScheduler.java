/*
 * Spawns timed enemy waves from one of four schedule tables, chosen by a mode number from 1 to 4.
 * startMode is where mode is set here, and it resets tableOffset and step, which all four tables
 * share; without that reset, an offset left over from a longer table could index past the end of a
 * shorter one. Each update call then runs the matching schedule once. Every row whose tick equals
 * step is handed, with its template unit and four arguments, to the enemy spawner. A separate
 * countdown clears the active flag 51 calls after a stage starts.
 */
package valdador;

class WaveScheduler {

    // Schedule rows: [0] spawn tick (-1 ends the table), [1] index into the spawn templates,
    // [2..5] arguments passed on to the object layer when the row is spawned.

    public static int tableOffset = 0;
    public static int spawnPhase = 0;
    /**
     * Selects the schedule table and scenery in update; any value outside 1 to 4 makes update
     * spawn nothing.
     */
    public static int mode = 0;
    /**
     * Counts update calls since startMode; row ticks must equal it exactly, so each tick value is
     * matched on one call only.
     */
    public static int step = 0;
    static boolean ready = false;
    /**
     * Set by startMode and cleared by the countdown in update, which tickCount drives.
     */
    static boolean active;
    static int tickCount;
    static String[] stageNames;

    static {
        stageNames = new String[5];
        stageNames[0] = new String(" ");
        stageNames[1] = new String("1-1");
        stageNames[2] = new String("1-2");
        stageNames[3] = new String("1-3");
        stageNames[4] = new String("1-4");
    }


    /**
     * Ticks never decrease down the table, which runSchedule1 relies on; the three rows at tick 50
     * spawn together on the 51st update after startMode, and the last real row fires at tick 650.
     */
    private static short[][] schedule1  = {{50, 0, 5, 5, -10, 8},{50, 1, 1, 25, -25, 8},{50, 2, 1, 8, -40, 8},{55, 3, 3, 135, -60, 7},{80, 4, 1, 171, -10, 9},{80, 5, 1, 151, -25, 9},{80, 6, 1, 178, -40, 9},{110, 7, 1, 5, -40, 8},{110, 8, 1, 25, -55, 8},{110, 9, 1, 8, -70, 8},{140, 10, 1, 171, -40, 9},{140, 11, 1, 151, -55, 9},{140, 12, 1, 178, -70, 9},{170, 13, 1, 5, -10, 8},{170, 14, 1, 25, -25, 8},{170, 15, 1, 8, -40, 8},{200, 16, 5, 171, -10, 9},{200, 17, 1, 151, -25, 9},{200, 18, 1, 178, -40, 9},{260, 19, 1, 5, -40, 17},{260, 0, 1, 25, -55, 17},{270, 1, 3, 130, -60, 7},{300, 2, 1, 171, -40, 18},{300, 4, 1, 151, -55, 18},{300, 5, 1, 178, -70, 18},{330, 6, 1, 5, -40, 17},{330, 7, 1, 25, -55, 17},{330, 8, 1, 8, -70, 17},{360, 9, 1, 171, -40, 18},{360, 10, 1, 151, -55, 18},{360, 11, 1, 178, -70, 18},{390, 12, 1, 5, -40, 8},{390, 13, 1, 25, -55, 8},{390, 14, 1, 8, -70, 8},{420, 15, 1, 5, -40, 17},{420, 16, 1, 25, -55, 17},{420, 17, 1, 8, -70, 17},{420, 18, 3, 50, -60, 7},{450, 19, 1, 171, -40, 9},{450, 0, 1, 151, -55, 9},{450, 2, 1, 178, -70, 9},{470, 4, 5, 171, -40, 18},{470, 5, 1, 151, -55, 18},{470, 6, 1, 178, -70, 18},{475, 7, 3, 135, -60, 7},{500, 8, 1, 5, -40, 17},{500, 9, 1, 25, -55, 17},{500, 10, 1, 8, -70, 17},{530, 11, 1, 171, -40, 18},{530, 12, 1, 151, -55, 18},{530, 13, 1, 178, -70, 18},{560, 14, 1, 5, -40, 8},{560, 15, 1, 25, -55, 8},{560, 16, 1, 8, -70, 8},{610, 17, 1, 171, -40, 9},{650, 19, 4, 88, -50, 21},{-1, 2, 3, 4, 5, 4}};

    /**
     * Same row layout, used by mode 2 through runSchedule2; its last real row fires at tick 850.
     */
    private static short[][] schedule2  = {{50, 0, 5, 30, -40, 1},{50, 1, 1, 60, -25, 1},{50, 2, 1, 90, -10, 1},{80, 3, 1, 48, -10, 4},{80, 4, 1, 88, -20, 4},{90, 5, 1, 48, -10, 4},{90, 6, 1, 88, -20, 4},{100, 7, 1, 48, -10, 4},{100, 8, 1, 88, -20, 4},{100, 11, 5, 146, -40, 0},{100, 12, 1, 116, -25, 0},{100, 13, 1, 86, -10, 0},{110, 9, 1, 48, -10, 4},{110, 10, 1, 88, -20, 4},{150, 14, 2, 60, -10, 10},{200, 15, 5, 30, -40, 1},{200, 16, 1, 60, -25, 1},{200, 17, 1, 90, -10, 1},{230, 18, 2, 140, -30, 10},{250, 19, 5, 146, -40, 0},{250, 0, 1, 116, -25, 0},{250, 1, 1, 86, -10, 0},{280, 2, 1, 186, 150, 6},{280, 3, 1, 186, 120, 6},{280, 4, 1, -10, 150, 5},{280, 5, 1, -10, 120, 5},{300, 6, 1, 186, 150, 6},{300, 7, 1, 186, 120, 6},{300, 8, 1, -10, 150, 5},{300, 9, 1, -10, 120, 5},{320, 10, 1, 186, 150, 6},{320, 11, 1, 186, 120, 6},{320, 12, 1, -10, 150, 5},{320, 13, 1, -10, 120, 5},{340, 15, 1, 186, 150, 6},{340, 16, 1, 186, 120, 6},{340, 17, 1, -10, 150, 5},{340, 19, 1, -10, 120, 5},{360, 0, 1, 180, 30, 11},{360, 1, 1, 220, 20, 11},{380, 2, 1, 180, 10, 11},{380, 3, 5, 220, 0, 11},{380, 4, 1, -5, 10, 13},{380, 5, 1, -45, 0, 13},{400, 6, 1, -5, -10, 13},{400, 7, 1, -45, -20, 13},{400, 8, 1, 180, -10, 11},{400, 9, 1, 220, -20, 11},{420, 10, 5, -5, -30, 13},{420, 11, 1, -45, -40, 13},{450, 12, 7, 88, -30, 12},{500, 13, 5, 146, -40, 0},{500, 15, 1, 116, -25, 0},{500, 16, 1, 86, -10, 0},{600, 17, 1, 180, 30, 11},{600, 19, 1, 220, 20, 11},{620, 0, 1, 180, 10, 11},{620, 1, 1, 220, 0, 11},{640, 2, 1, 180, -10, 11},{640, 3, 1, 220, -20, 11},{640, 4, 1, -10, 150, 15},{650, 5, 1, -10, 150, 15},{660, 6, 1, -10, 150, 15},{670, 7, 1, -10, 150, 15},{680, 8, 1, -10, 150, 15},{690, 9, 1, -10, 150, 15},{700, 10, 5, -5, 30, 13},{700, 11, 1, -45, 20, 13},{720, 13, 1, -5, 10, 13},{720, 14, 1, -45, 0, 13},{740, 15, 1, -5, -10, 13},{740, 16, 1, -45, -20, 13},{740, 17, 1, 186, 150, 14},{750, 18, 1, 186, 150, 14},{850, 19, 6, 88, -75, 27},{-1, 2, 3, 4, 5, 4}};

    /**
     * Used by mode 3 through runSchedule3; its last real row fires at tick 920.
     */
    private static short[][] schedule3  = {{50, 0, 5, 30, -40, 1},{50, 1, 1, 60, -25, 1},{50, 2, 11, 90, -10, 1},{80, 3, 1, 43, -10, 4},{80, 4, 1, 83, -20, 4},{90, 5, 1, 43, -10, 4},{90, 6, 1, 83, -20, 4},{100, 7, 1, 43, -10, 4},{100, 8, 1, 83, -20, 4},{100, 11, 5, 98, -40, 0},{100, 12, 10, 68, -25, 0},{100, 13, 10, 38, -10, 0},{110, 9, 1, 43, -10, 4},{110, 10, 1, 83, -20, 4},{110, 14, 10, 68, -25, 0},{110, 15, 10, 38, -25, 0},{120, 16, 10, 68, -25, 0},{120, 17, 10, 38, -25, 0},{140, 18, 7, 64, -30, 12},{150, 19, 2, 60, -10, 10},{200, 0, 5, 30, -40, 1},{200, 1, 10, 60, -25, 1},{200, 2, 1, 90, -10, 1},{230, 3, 2, 120, -10, 10},{250, 4, 5, 98, -40, 0},{250, 5, 1, 68, -25, 0},{250, 6, 1, 38, -10, 0},{280, 7, 1, 190, 200, 6},{280, 8, 1, 190, 160, 6},{280, 9, 1, -10, 200, 5},{280, 10, 1, -10, 160, 5},{300, 11, 1, 190, 200, 6},{300, 12, 1, 190, 160, 6},{300, 13, 1, -10, 200, 5},{300, 14, 1, -10, 160, 5},{320, 15, 1, 190, 200, 6},{320, 16, 1, 190, 160, 6},{320, 17, 1, -10, 200, 5},{320, 0, 1, -10, 160, 5},{340, 1, 1, 190, 200, 6},{340, 2, 1, 190, 160, 6},{340, 4, 1, -10, 200, 5},{340, 5, 1, -10, 160, 5},{360, 6, 1, 152, 10, 11},{360, 7, 1, 180, 0, 11},{380, 8, 1, 152, -10, 11},{380, 9, 5, 177, -20, 11},{380, 10, 1, -5, 10, 13},{380, 11, 1, -30, 0, 13},{400, 12, 1, -5, -10, 13},{400, 13, 1, -30, -20, 13},{400, 14, 1, 152, -30, 11},{400, 15, 1, 177, -40, 11},{420, 16, 5, -5, -30, 13},{420, 17, 1, -30, -40, 13},{450, 0, 7, 88, -14, 12},{500, 1, 5, 190, -40, 0},{500, 2, 1, 68, -25, 0},{500, 4, 1, 38, -10, 0},{530, 5, 7, 64, -14, 12},{600, 6, 1, 132, 10, 11},{600, 7, 1, 177, 0, 11},{620, 8, 1, 152, -10, 11},{620, 9, 1, 177, -20, 11},{640, 10, 1, 152, -30, 11},{640, 11, 1, 177, -40, 11},{640, 12, 1, -10, 150, 15},{650, 13, 1, -10, 150, 15},{660, 14, 1, -10, 150, 15},{670, 15, 1, -10, 150, 15},{680, 16, 1, -10, 150, 15},{690, 17, 1, -10, 150, 15},{700, 18, 5, -5, 10, 13},{700, 19, 1, -30, 0, 13},{720, 1, 1, -5, -10, 13},{720, 2, 1, -30, -20, 13},{740, 3, 1, -5, -30, 13},{740, 4, 1, -30, -40, 13},{740, 6, 1, 190, 230, 14},{750, 7, 1, 190, 230, 14},{760, 8, 1, 190, 230, 14},{770, 9, 1, 190, 230, 14},{780, 10, 1, 190, 230, 14},{790, 11, 1, 190, 230, 14},{800, 12, 1, 152, 10, 11},{800, 13, 1, 177, 0, 11},{820, 14, 1, 152, -10, 11},{820, 15, 1, 177, -20, 11},{840, 16, 1, 152, -30, 11},{840, 17, 5, 177, -40, 11},{840, 18, 1, -10, 150, 15},{920, 18, 8, 88, -70, 22},{-1, 2, 3, 4, 5, 4}};

    /**
     * Used by mode 4 through runSchedule4; its last real row fires at tick 950.
     */
    private static short[][] schedule4  = {{50, 0, 5, 30, -40, 1},{50, 1, 1, 60, -25, 1},{50, 2, 10, 90, -10, 1},{80, 3, 10, 43, -10, 4},{80, 4, 10, 83, -20, 4},{90, 5, 10, 43, -10, 4},{90, 6, 10, 83, -20, 4},{100, 7, 10, 43, -10, 4},{100, 8, 10, 83, -20, 4},{100, 11, 5, 148, -40, 0},{100, 12, 1, 118, -25, 0},{100, 13, 1, 88, -10, 0},{110, 9, 10, 43, -10, 4},{110, 10, 10, 83, -20, 4},{150, 14, 2, 60, -10, 10},{200, 15, 5, 30, -40, 1},{200, 16, 1, 60, -25, 1},{200, 17, 1, 90, -10, 1},{230, 18, 2, 120, -10, 10},{250, 19, 5, 148, -40, 0},{250, 0, 1, 118, -25, 0},{250, 1, 1, 88, -10, 0},{280, 2, 1, 190, 200, 6},{280, 3, 1, 190, 160, 6},{280, 4, 1, -10, 200, 5},{280, 5, 1, -10, 160, 5},{300, 6, 1, 190, 200, 6},{300, 7, 1, 190, 160, 6},{300, 8, 1, -10, 200, 5},{300, 9, 1, -10, 160, 5},{320, 10, 1, 190, 200, 6},{320, 11, 1, 190, 160, 6},{320, 12, 1, -10, 200, 5},{320, 13, 1, -10, 160, 5},{340, 15, 1, 190, 200, 6},{340, 16, 1, 190, 160, 6},{340, 17, 1, -10, 200, 5},{340, 19, 1, -10, 160, 5},{360, 0, 1, 177, 10, 11},{360, 1, 1, 204, 0, 11},{380, 2, 1, 177, -10, 11},{380, 3, 5, 204, -20, 11},{380, 4, 1, -5, 10, 13},{380, 5, 1, -30, 0, 13},{400, 6, 1, -5, -10, 13},{400, 7, 1, -30, -20, 13},{400, 8, 1, 177, -30, 11},{400, 9, 1, 204, -40, 11},{420, 10, 5, -5, -30, 13},{420, 11, 1, -30, -40, 13},{450, 12, 7, 88, -14, 12},{500, 13, 5, 148, -40, 0},{500, 15, 1, 118, -25, 0},{500, 16, 1, 88, -10, 0},{600, 17, 1, 177, 10, 11},{600, 19, 1, 204, 0, 11},{620, 0, 1, 177, -10, 11},{620, 1, 1, 204, -20, 11},{640, 2, 1, 177, -30, 11},{640, 3, 1, 204, -40, 11},{640, 4, 1, -10, 200, 15},{650, 5, 1, -10, 200, 15},{660, 6, 1, -10, 200, 15},{670, 7, 1, -10, 200, 15},{680, 8, 1, -10, 200, 15},{690, 9, 1, -10, 200, 15},{700, 10, 5, -5, 10, 13},{700, 11, 1, -30, 0, 13},{720, 13, 1, -5, -10, 13},{720, 14, 1, -30, -20, 13},{740, 15, 1, -5, -30, 13},{740, 16, 1, -30, -40, 13},{740, 17, 1, 190, 200, 14},{750, 18, 1, 190, 200, 14},{760, 19, 1, 190, 200, 14},{770, 0, 1, 190, 200, 14},{780, 1, 1, 190, 200, 14},{790, 2, 1, 190, 200, 14},{800, 3, 1, 177, 10, 11},{800, 4, 1, 204, 0, 11},{820, 5, 1, 177, -10, 11},{820, 6, 1, 204, -20, 11},{840, 7, 1, 177, -30, 11},{840, 8, 5, 204, -40, 11},{840, 9, 1, -10, 200, 15},{850, 10, 2, 40, -15, 16},{850, 11, 1, -10, 200, 15},{860, 13, 1, -10, 200, 15},{870, 14, 1, -10, 200, 15},{880, 15, 1, -10, 200, 15},{890, 16, 1, -10, 200, 15},{900, 17, 1, -5, 10, 13},{900, 18, 2, 130, -15, 16},{950, 19, 9, 88, -136, 25},{-1, 2, 3, 4, 5, 4}};


    /**
     * Prepares a new stage before update runs for it. It zeroes step, tableOffset, spawnPhase and
     * tickCount and sets active. It also re-enables the sprite held by gameState with auto fire on
     * and charging off. Finally it calls the clear and reset methods of the effect, seeker, item
     * and stage-view objects and of the enemy flags.
     */
    public static void startMode(int newMode) {

        TransitionFade.cellWidth = 42;
        TransitionFade.cellHeight = 44;
        GameCanvas2.showBanner = true;
        Sky_moto_MIDlet.gameState.charging = false;
        Sky_moto_MIDlet.gameState.chargeTime = 0;
        // System.gc is only a request to the runtime, which may ignore it.
        System.gc();
        Sky_moto_MIDlet.gameState.autoFire = true;
        Sky_moto_MIDlet.gameState.sprite.active = true;
        Sky_moto_MIDlet.gameScreen.stageView.tick = false;
        active = true;
        tickCount = 0;
        mode = newMode;
        spawnPhase = 0;
        step = 0;
        tableOffset = 0;

        // Modes 1 and 2 use clouds, 3 and 4 rain; both flags are written here because update later
        // re-asserts only one of them, and any other mode leaves both as they were.
        switch (mode) {
            case 1:
                Scenery.cloudMode = true;
                Scenery.rainMode = false;
                break;
            case 2:
                Scenery.cloudMode = true;
                Scenery.rainMode = false;
                break;
            case 3:
                Scenery.cloudMode = false;
                Scenery.rainMode = true;
                break;
            case 4:
                Scenery.cloudMode = false;
                Scenery.rainMode = true;
                break;
            default:
        }

        Sky_moto_MIDlet.effects.clearAll();
        Sky_moto_MIDlet.gameScreen.effectLayer.clear();
        Sky_moto_MIDlet.gameScreen.seekerPool.reset();
        Sky_moto_MIDlet.gameScreen.stageView.clear();
        Sky_moto_MIDlet.gameScreen.itemPool.clear();
        Sky_moto_MIDlet.enemies.resetFlags();
        EffectPool.reset();
    }

    /**
     * Each call advances the start countdown, then runs one step of the current schedule. Because
     * the scenery flag is re-asserted on every call, a flag switched off elsewhere mid-stage comes
     * back on the next call.
     */
    public static void update() {
        if (active) {
            tickCount++;
            // tickCount starts at 0, so the 51st call brings it to 51 and ends the countdown;
            // zeroing it readies the count for the next startMode.
            if (tickCount > 50) {
                active = false;
                tickCount = 0;
            }
        }
        switch (mode) {
            case 1:
                runSchedule1();
                Scenery.cloudMode = true;
                break;
            case 2:
                runSchedule2();
                Scenery.cloudMode = true;
                break;
            case 3:
                runSchedule3();
                Scenery.rainMode = true;
                break;
            case 4:
                runSchedule4();
                Scenery.rainMode = true;
                break;
            default:
        }
    }


    /**
     * Scans a window of three rows from tableOffset and spawns each row whose tick equals step. A
     * spawn raises tableOffset inside the loop, and the bound tableOffset + 3 is re-read on each
     * pass, so the window slides forward. At step 50 with offset 0, rows 0, 1 and 2 match, lifting
     * the offset to 3 and the bound to 6; rows 3 to 5 (ticks 55, 80, 80) then fail and the loop
     * ends. Rows must be in ascending tick order, because a row not matched by its tick stays at
     * the front and holds the offset.
     */
    public static void runSchedule1() {
        for (int i = tableOffset; i < tableOffset + 3; i++) {
            // Rows with a negative tick, such as the closing row, are never spawned.
            if (schedule1[i][0] == step && schedule1[i][0] >= 0) {
                // Templates are reused by several rows; unit 0, for example, is spawned at ticks
                // 50 and 260 in this table.
                Sky_moto_MIDlet.gameScreen.enemySpawner.spawn(Sky_moto_MIDlet.enemies.units[schedule1[i][1]], schedule1[i][2], schedule1[i][3], schedule1[i][4], schedule1[i][5]);
                tableOffset++;
                // Clamping at length - 3 keeps i + 2 inside the array, so the window's last
                // position covers the final three rows; for a 10-row table the offset stops at 7
                // and the loop reads rows 7 to 9.
                if (tableOffset >= schedule1.length - 3) tableOffset = schedule1.length - 3;
            }
        }
        // Incremented after the scan, so the first call after startMode compares ticks against 0.
        step++;
    }

    /**
     * Same sliding-window scan as runSchedule1, over schedule2; it shares tableOffset and step, so
     * it relies on startMode having reset them for mode 2.
     */
    public static void runSchedule2() {
        for (int i = tableOffset; i < tableOffset + 3; i++) {
            if (schedule2[i][0] == step && schedule2[i][0] >= 0) {
                Sky_moto_MIDlet.gameScreen.enemySpawner.spawn(Sky_moto_MIDlet.enemies.units[schedule2[i][1]], schedule2[i][2], schedule2[i][3], schedule2[i][4], schedule2[i][5]);
                tableOffset++;
                if (tableOffset >= schedule2.length - 3) tableOffset = schedule2.length - 3;
            }
        }
        step++;
    }

    /**
     * Same sliding-window scan over schedule3, sharing tableOffset and step with the other tables.
     */
    public static void runSchedule3() {
        for (int i = tableOffset; i < tableOffset + 3; i++) {
            if (schedule3[i][0] == step && schedule3[i][0] >= 0) {
                Sky_moto_MIDlet.gameScreen.enemySpawner.spawn(Sky_moto_MIDlet.enemies.units[schedule3[i][1]], schedule3[i][2], schedule3[i][3], schedule3[i][4], schedule3[i][5]);
                tableOffset++;
                if (tableOffset >= schedule3.length - 3) tableOffset = schedule3.length - 3;
            }
        }
        step++;
    }

    /**
     * Same sliding-window scan over schedule4, sharing tableOffset and step with the other tables.
     */
    public static void runSchedule4() {
        for (int i = tableOffset; i < tableOffset + 3; i++) {
            if (schedule4[i][0] == step && schedule4[i][0] >= 0) {
                Sky_moto_MIDlet.gameScreen.enemySpawner.spawn(Sky_moto_MIDlet.enemies.units[schedule4[i][1]], schedule4[i][2], schedule4[i][3], schedule4[i][4], schedule4[i][5]);
                tableOffset++;
                if (tableOffset >= schedule4.length - 3) tableOffset = schedule4.length - 3;
            }
        }
        step++;
    }

}
