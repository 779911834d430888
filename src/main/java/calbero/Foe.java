/*
 * Runs the game's enemies from two static tables: enemyStats gives each kind its health, score,
 * image slot and hit bounds, and attackScripts gives each script its timed rows of movement,
 * firing and effect opcodes. spawn resets an enemy and loads a kind and a script. Each step then
 * runs at most one due row through runScript, applies the velocity, and calls every enabled fire
 * pattern, each of which keeps its own counter in timers, or in spiralStep for the spiral. The
 * timed volleys in the patterns are skipped while EffectPool.active is set, and Scheduler.ready
 * adds health at spawn and extra random shots. hit lowers health and, at zero, scores the enemy
 * and can restart SpriteRenderer.sprites[id] on a follow-up script, so id must index that array
 * before the enemy dies.
 */
package calbero;

/**
 * An enemy in SpriteRenderer.sprites. spawn fills it from its kind's stats row and script; step
 * runs one script row, moves it and fires its enabled shot patterns through EffectPool; hit takes
 * damage and, at zero health, scores it and starts its kind's death follow-ups.
 */
class Foe extends Sprite {
    /**
     * Kind number, 0..14, indexing enemyStats. step reads it for the kind-4 shake and hit reads it
     * to choose the death follow-ups; spawn is the only place here that writes it.
     */
    public int type;
    /**
     * Gates the script, movement and firing in step. spawn sets it, and hit sets it on the enemy
     * it restarts as a runner. It is cleared by hit at zero health, by opcode 11 and by the
     * off-screen cull in step.
     */
    public boolean active;
    /**
     * Indexed by the pattern number in opcode-4 rows. step polls only 7..16 and 18..20.
     */
    private boolean[] attackFlags = new boolean[39];
    /**
     * Set by an opcode-4 row for pattern 3 and cleared by spiralShot once spiralStep passes 30. A
     * second pattern-3 row while the spiral runs leaves spiralStep alone, so it does not restart
     * the spiral.
     */
    private boolean spiralActive;
    /**
     * Not read in this file. spawn sets it except for kind 4, hit clears it on death and on the
     * enemy it restarts as a runner, and opcode 16 sets it again.
     */
    public boolean shootable;
    /**
     * Gates both pattern polling in step and opcode-4 rows in runScript. While it is false,
     * pattern rows neither toggle flags nor fire.
     */
    public boolean attacking;
    /**
     * Not read in this file. spawn sets it except for kind 4, and hit clears it on the enemy it
     * restarts as a runner.
     */
    public boolean harmful;
    /**
     * Set only by a kind-3 death and cleared by spawn. While it is set, step keeps moving the
     * enemy by its velocity even though it is inactive.
     */
    public boolean destroyed;
    /**
     * Set by opcode 13 and cleared only by spawn. While it is set, step calls updateBlink once per
     * active step.
     */
    public boolean charging;
    /**
     * Script clock compared against row frames. spawn and hit's runner restarts zero it, opcode 2
     * rewinds it, and step adds one after each runScript call. The kind-4 shake also reads its
     * parity.
     */
    public int frameCount;
    /**
     * Not cleared by spawn, so a blink started by a later opcode 13 continues from whatever value
     * the previous blink left.
     */
    public int blinkCounter;
    /**
     * Script number, indexing attackScripts; it must be 0..27. spawn sets it from its script
     * argument, and hit sets it to 23, 24 or 26 when it starts a runner.
     */
    public int attackType;
    /**
     * Index of the next row of the current script. runScript advances it by one after each row it
     * runs, and opcode 2 sets it directly.
     */
    public int scriptStep;
    /**
     * Starts from enemyStats column 0 plus any spawn adjustment. hit subtracts damage from it and
     * treats zero or less as death.
     */
    public int health;
    /**
     * Index into SpriteRenderer.sprites that hit uses to pick the enemy it restarts as a runner.
     * Not assigned in this file.
     */
    public int id;
    /**
     * Copied from enemyStats column 1 and added to GameState.score when health reaches zero in
     * hit.
     */
    public int scoreValue;
    /**
     * The x velocity. SpriteRenderer picks the facing frame from its sign.
     */
    public int direction;
    /**
     * Y velocity, added to y on each active step and on each destroyed step. Opcodes 1, 3, 6, 7
     * and 8 set it.
     */
    public int velocityY;
    /**
     * Scratch values shared by aimShot, aimAndFire and aimAndFireSpeed, and so by randomBurst: the
     * distance from the muzzle to the player. Every shot overwrites them, so they only ever hold
     * the last shot's aim.
     */
    public int deltaX;
    public int deltaY;
    /**
     * Velocity handed to EffectPool.spawn for the last aimed shot, with each component clamped to
     * that shot's speed.
     */
    public int aimX;
    public int aimY;
    /**
     * Scratch for opcodes 3 and 6. It is written through this rather than through the enemy
     * argument, and step passes this, so both name one object.
     */
    public int diveDivisor;
    /**
     * Counter of spiralShot, kept apart from timers. spawn zeroes it, and spiralShot wraps it to 0
     * when the spiral ends.
     */
    private short spiralStep;
    // Each script row: {frame, opcode, arg1, arg2}; a frame of -1 ends the script.
    private static short[][][] attackScripts = new short[28][][];
    /**
     * Per-pattern counters indexed by pattern number, like attackFlags; slots 7..20 are used. An
     * opcode-4 row zeroes its pattern's slot, so its argument must be below 22 to stay inside this
     * array, even though attackFlags is longer.
     */
    private short[] timers = new short[22];
    // Per kind: {health, score, image slot, bound left, bound right, bound top, bound bottom}.
    // Kinds 12..14 are drawn from their top-left corner (SpriteRenderer drawCoin, drawKey and
    // drawGate), so their bounds cover the drawn 22x29, 22x31 and 34x29 windows.
    private static short[][] enemyStats = new short[][]{
        {2, 100, 16, -10, 10, -8, 8}, {2, 100, 16, -10, 10, -8, 8}, {300, 1000, 17, -20, 20, -8, 10}, {80, 800, 40, -8, 8, -8, 8},
        {1500, 2000, 18, -30, 30, -20, 20}, {2, 100, 16, -10, 10, -8, 8}, {2500, 2500, 19, -55, 55, -10, 45}, {500, 1500, 24, -20, 32, -8, 5},
        {3500, 3000, 48, -30, 30, -20, 20}, {5000, 4000, 49, -30, 30, -20, 20}, {20, 150, 51, 0, 30, -8, 8}, {20, 150, 52, -15, 15, -8, 10},
        {20, 150, 53, 0, 22, 0, 29}, {20, 150, 54, 0, 22, 0, 31}, {20, 150, 55, 0, 34, 0, 29}
    };

    /**
     * Per-frame step. The script runs first, so a velocity it sets moves the enemy in the same
     * frame. frameCount is then incremented, so script frames count steps since spawn or since
     * the last jump. Blink, pattern polling, the kind-4 shake and the bounds cull follow.
     */
    public void step() {
        // A kind-3 enemy killed in hit is inactive, so this branch alone carries it along its last
        // velocity. The cull at the end clears only active, so the drift goes on until spawn
        // clears destroyed.
        if (this.destroyed) {
            this.x += this.direction;
            this.y += this.velocityY;
        }

        if (this.active) {
            // The row runs before movement, so an opcode 0 or 5 position change is followed by
            // this frame's velocity. An opcode 11 deactivation still lets the rest of this block
            // move the enemy and poll its patterns once, because active was read above.
            this.runScript(this);
            this.x += this.direction;
            this.y += this.velocityY;
            // frameCount grows only while the enemy is active, so row frames count active steps.
            ++this.frameCount;
            // An opcode 13 row in the runScript call above sets charging, so blinking begins on
            // that same step.
            if (this.charging) {
                this.updateBlink();
            }

            // hit clears attacking at death and on runners, so a runner's leftover pattern flags
            // do not fire.
            if (this.attacking) {
                // The spiral has its own flag outside attackFlags, and spiralShot clears it after
                // 31 calls.
                if (this.spiralActive) {
                    this.spiralShot();
                }

                // Patterns are polled in this fixed order, so several enabled patterns each add
                // their bullets to EffectPool on the same frame. Flags 7..16 stay on until a later
                // row toggles them off.
                if (this.attackFlags[7]) {
                    this.dropShot();
                }

                if (this.attackFlags[8]) {
                    this.ringShot();
                }

                if (this.attackFlags[9]) {
                    this.sideShot();
                }

                if (this.attackFlags[10]) {
                    this.gridShot();
                }

                if (this.attackFlags[11]) {
                    this.pulseShot();
                }

                if (this.attackFlags[12]) {
                    this.randomShot();
                }

                if (this.attackFlags[13]) {
                    this.swirlShot();
                }

                if (this.attackFlags[14]) {
                    this.orbitShot();
                }

                if (this.attackFlags[15]) {
                    this.orbitLargeShot();
                }

                if (this.attackFlags[16]) {
                    this.starShot();
                }

                // Patterns 18, 19 and 20 clear their own flags at the end of one cycle.
                if (this.attackFlags[18]) {
                    this.rightSpray();
                }

                if (this.attackFlags[19]) {
                    this.leftSpray();
                }

                if (this.attackFlags[20]) {
                    this.fanShot();
                }
            }

            // The kind-4 shake adds a one-pixel diagonal jiggle on top of the velocity. frameCount
            // was just incremented, so on an even value x drops and y rises, and the next odd
            // value undoes it. Over frames 10 and 11 the net offset is zero.
            if (this.type == 4) {
                if (this.frameCount % 2 == 0) {
                    --this.x;
                    ++this.y;
                } else {
                    ++this.x;
                    --this.y;
                }
            }
        }

        // The cull runs for inactive enemies too and clears only active, not visible. An enemy
        // that reaches x 227 or y -166 is deactivated even if a later row would have brought it
        // back.
        if (this.x < -50 || this.x > 226 || this.y < -165 || this.y > 264) {
            this.active = false;
        }

    }

    /**
     * Applies damage. At zero or below, the enemy's active, shootable, visible and attacking flags
     * are cleared, one effect is spawned, scoreValue is added, and then the kind-specific
     * follow-ups run.
     */
    public void hit(int damage) {
        // Damage is subtracted before the test, so health can end below zero. Example: a hit of 5
        // on an enemy with 3 left gives -2 and a death.
        this.health -= damage;
        if (this.health <= 0) {
            // These flags are cleared on this enemy before the blocks below set active again on
            // SpriteRenderer.sprites[id].
            this.active = false;
            this.shootable = false;
            this.visible = false;
            this.attacking = false;
            // The death effect and the score apply to every kind; the blocks that follow add the
            // per-kind extras.
            ScorePopups.spawn(0, this.x, this.y, 0);
            GameState.score += this.scoreValue;
            if (this.type == 5) {
                // Kind 5 also drops one ItemPool item, with last argument 0, at the point where it
                // died.
                ItemPool.spawn(this.x, this.y, 0);
            }

            // Kinds 2 and 7 also call ItemPool.spawn twice, with last arguments 0 and 1, and add
            // two more effects. They then turn SpriteRenderer.sprites[id] into a hidden, unhittable
            // runner for script 24. Its fields are set directly rather than through spawn, so its
            // kind, health, image and timers keep whatever they held. attacking is false, so its
            // pattern rows cannot fire. id must be a valid index into SpriteRenderer.sprites.
            if (this.type == 2 || this.type == 7) {
                ItemPool.spawn(this.x - 10, this.y, 0);
                ItemPool.spawn(this.x - 10, this.y, 1);
                ScorePopups.spawn(0, this.x + 10, this.y - 20, 0);
                ScorePopups.spawn(0, this.x - 5, this.y + 10, 0);
                SpriteRenderer.sprites[this.id].shootable = false;
                SpriteRenderer.sprites[this.id].attacking = false;
                SpriteRenderer.sprites[this.id].harmful = false;
                SpriteRenderer.sprites[this.id].active = true;
                SpriteRenderer.sprites[this.id].attackType = 24;
                SpriteRenderer.sprites[this.id].scriptStep = 0;
                SpriteRenderer.sprites[this.id].frameCount = 0;
            }

            // Kind 3 is already inactive here. Setting destroyed makes step keep moving it with its
            // last velocity.
            if (this.type == 3) {
                ScorePopups.spawn(0, this.x - 8, this.y, 0);
                ScorePopups.spawn(0, this.x, this.y - 30, 0);
                ScorePopups.spawn(0, this.x, this.y + 30, 0);
                this.destroyed = true;
            }

            // Kinds 4, 6 and 8 start the same kind of hidden runner on script 23. That script calls
            // EffectPool.reset and sets gameScreen.fading (opcode 15), spawns effects for a while,
            // and deactivates itself at frame 76.
            if (this.type == 4 || this.type == 6 || this.type == 8) {
                SpriteRenderer.sprites[this.id].shootable = false;
                SpriteRenderer.sprites[this.id].attacking = false;
                SpriteRenderer.sprites[this.id].harmful = false;
                SpriteRenderer.sprites[this.id].active = true;
                SpriteRenderer.sprites[this.id].attackType = 23;
                SpriteRenderer.sprites[this.id].scriptStep = 0;
                SpriteRenderer.sprites[this.id].frameCount = 0;
            }

            // Kind 9 starts the hidden runner on script 26, which places effects and ItemPool
            // spawns at fixed screen coordinates.
            if (this.type == 9) {
                SpriteRenderer.sprites[this.id].shootable = false;
                SpriteRenderer.sprites[this.id].attacking = false;
                SpriteRenderer.sprites[this.id].harmful = false;
                SpriteRenderer.sprites[this.id].active = true;
                SpriteRenderer.sprites[this.id].attackType = 26;
                SpriteRenderer.sprites[this.id].scriptStep = 0;
                SpriteRenderer.sprites[this.id].frameCount = 0;
            }
        }

    }

    /**
     * Configures the given enemy from its kind's enemyStats row.
     * type must be 0..14 and script 0..27. Only pattern slots 7..20 are cleared. The bounds are
     * narrowed to byte, and every table value fits.
     */
    public static void spawn(Foe enemy, int type, int x, int y, int script) {
        // spawn writes every field that step and runScript read to start a script, so an enemy
        // object already in use can be reconfigured in place. blinkCounter is left as it was.
        enemy.charging = false;
        enemy.destroyed = false;
        enemy.visible = true;
        // Every kind starts able to fire, kind 4 included.
        enemy.attacking = true;
        enemy.spiralActive = false;
        enemy.spiralStep = 0;

        // Patterns 1..6 and 21 fire from the row itself whatever their flag says, so a stale flag
        // in those slots only changes what a later toggle flips it to, not whether the row fires.
        for(int i = 7; i < 21; ++i) {
            enemy.attackFlags[i] = false;
            enemy.timers[i] = 0;
        }

        // scriptStep and frameCount start at 0, so the frame-0 row of the chosen script runs on
        // the first step.
        enemy.scriptStep = 0;
        enemy.type = type;
        enemy.frameCount = 0;
        enemy.shootable = true;
        enemy.active = true;
        enemy.harmful = true;
        enemy.x = x;
        enemy.y = y;
        // The script number is independent of the kind. fireEscorts, for one, spawns kinds 10 and
        // 11 on scripts 2 and 3.
        enemy.attackType = script;
        enemy.health = enemyStats[type][0];
        enemy.scoreValue = enemyStats[type][1];
        // The image is looked up from the slot in column 2 on every spawn.
        enemy.image = SkyMIDlet.ImageLoader.get(enemyStats[type][2]);
        enemy.leftOffset = (byte)enemyStats[type][3];
        enemy.rightOffset = (byte)enemyStats[type][4];
        enemy.topOffset = (byte)enemyStats[type][5];
        enemy.bottomOffset = (byte)enemyStats[type][6];
        // These adjustments run after the table values are applied. For kinds 2 and 3, mode 1
        // replaces the table health, and Scheduler.ready then adds its bonus on top. Example: kind
        // 2 with mode 1 and ready gives 200 + 100 = 300; with neither it gets 300 from the table.
        switch(type) {
        case 2:
            if (Scheduler.mode == 1) {
                enemy.health = 200;
            }

            if (Scheduler.ready) {
                enemy.health += 100;
            }
            break;
        case 3:
            if (Scheduler.mode == 1) {
                enemy.health = 100;
            }

            if (Scheduler.ready) {
                enemy.health += 100;
            }
            break;
        // Kind 4 starts unshootable and harmless. Opcode 16 is the only script row that sets
        // shootable.
        case 4:
            enemy.shootable = false;
            enemy.harmful = false;
            // With Scheduler.ready, kind 4 goes from its table 1500 to 2000.
            if (Scheduler.ready) {
                enemy.health += 500;
            }
            break;
        // Kinds 0, 1, 5, 7 and 10..14 keep their table health.
        case 5:
        case 7:
        default:
            break;
        case 6:
            // Kind 6 goes from 2500 to 3500 when Scheduler.ready is set.
            if (Scheduler.ready) {
                enemy.health += 1000;
            }
            break;
        case 8:
            // Kind 8 goes from 3500 to 5000 when Scheduler.ready is set.
            if (Scheduler.ready) {
                enemy.health += 1500;
            }
            break;
        case 9:
            // Kind 9 goes from 5000 to 7000. It is the last case of the switch, so it needs no
            // break.
            if (Scheduler.ready) {
                enemy.health += 2000;
            }
        }

    }

    /**
     * Runs at most one script row per call. If the current row's frame has come due, it performs
     * that row's opcode and moves scriptStep on by one. Rows that share a frame therefore run on
     * consecutive steps, one each, and a row whose frame has already passed runs on the very next
     * step. attackType must be 0..27 to index attackScripts.
     */
    public void runScript(Foe enemy) {
        // A frame of -1 is always less than frameCount, so the explicit != -1 test is what halts
        // the script. Every script needs that terminator row, or scriptStep runs off the end of its
        // array. frameCount is compared before step increments it, so a frame-0 row runs on the
        // first step after spawn.
        if (attackScripts[enemy.attackType][enemy.scriptStep][0] <= enemy.frameCount && attackScripts[enemy.attackType][enemy.scriptStep][0] != -1) {
            // The opcode sits in column 1, and columns 2 and 3 hold its arguments. An opcode
            // without a case, such as 9, does nothing but still uses up this call, so such a row
            // serves as a wait.
            switch(attackScripts[enemy.attackType][enemy.scriptStep][1]) {
            case 0:
                // Opcode 0 places the enemy at absolute coordinates; step then adds this frame's
                // velocity to them.
                enemy.x = attackScripts[enemy.attackType][enemy.scriptStep][2];
                enemy.y = attackScripts[enemy.attackType][enemy.scriptStep][3];
                break;
            case 1:
                // Opcode 1 sets the velocity, which stays in force until a later row changes it.
                // Example: script 0's row {5, 1, -1, 8} moves the enemy 1 left and 8 down on each
                // step.
                enemy.direction = attackScripts[enemy.attackType][enemy.scriptStep][2];
                enemy.velocityY = attackScripts[enemy.attackType][enemy.scriptStep][3];
                break;
            // Opcode 2 jumps to the row index in arg1. frameCount is rewound to that row's frame,
            // and scriptStep is set one short because the increment at the end of this method lands
            // on the target. Example: script 21's row {450, 2, 1, 0} sets frameCount to 50. Step
            // then adds one, so row 1 (frame 50) runs on the next call and everything from frame 50
            // replays.
            case 2:
                enemy.frameCount = attackScripts[enemy.attackType][attackScripts[enemy.attackType][enemy.scriptStep][2]][0];
                enemy.scriptStep = attackScripts[enemy.attackType][enemy.scriptStep][2] - 1;
                break;
            // Opcode 3 picks a random x and starts a dive toward the player. vy is fixed at 7, and
            // vx = 7 * (player.x - x + jitter) / (player.y - y), clamped to ±7. diveDivisor holds
            // player.y - y. The zero guard stops an enemy level with the player from
            // dividing by zero. In Java, x % n keeps the sign of x, so nextInt() % 50 lies in
            // -49..49.
            case 3:
                // The range is 30 + w/2 ± (w/2 + 29), that is 1..w+59. For a screenWidth of 176
                // that is 118 ± 117, giving 1..235. Anything past 226 is deactivated by the bounds
                // check at the end of the same step.
                enemy.x = 30 + GameCanvas.screenWidth / 2 + SkyMIDlet.random.nextInt() % (GameCanvas.screenWidth / 2 + 30);
                enemy.velocityY = 7;
                // This goes through this rather than enemy. The call from step passes this, so the
                // dive reads and writes the same object's field.
                this.diveDivisor = GameState.player.y - enemy.y;
                if (this.diveDivisor == 0) {
                    this.diveDivisor = 1;
                }

                // Integer division truncates toward zero. Example: the player 30 to the right and
                // 100 below with a jitter of 0 gives 7 * 30 / 100 = 210 / 100 = 2.
                enemy.direction = enemy.velocityY * (GameState.player.x - enemy.x + SkyMIDlet.random.nextInt() % 50) / this.diveDivisor;
                if (enemy.direction > 7) {
                    enemy.direction = 7;
                }

                if (enemy.direction < -7) {
                    enemy.direction = -7;
                }
                break;
            case 4:
                // The toggle and the timer reset both run only while attacking. Zeroing the timer
                // means a re-enabled pattern always starts again from its step-0 volley.
                if (enemy.attacking) {
                    enemy.attackFlags[attackScripts[enemy.attackType][enemy.scriptStep][2]] = !enemy.attackFlags[attackScripts[enemy.attackType][enemy.scriptStep][2]];
                    enemy.timers[attackScripts[enemy.attackType][enemy.scriptStep][2]] = 0;
                }

                // Patterns 1, 2, 4, 5, 6, 17 and 21 are not polled by step, so they act only here,
                // once per row. Pattern 3 starts the spiral, which step then keeps running through
                // spiralActive. When a polled pattern is switched on, step calls it again later in
                // the same frame, so its counter passes step 1 on its first frame. When
                // EffectPool.active is set, the step-0 volley is not fired here and is lost.
                if (enemy.attacking && !EffectPool.active) {
                    // This switch ignores the new flag value. A row that turns a polled pattern
                    // off therefore still fires that pattern's step-0 volley once and leaves its
                    // timer at 1.
                    switch(attackScripts[enemy.attackType][enemy.scriptStep][2]) {
                    case 1:
                        enemy.aimShot();
                        break;
                    case 2:
                        enemy.shootDiagonal();
                        break;
                    case 3:
                        // Pattern 3 only starts the spiral; the first spiralShot call comes from
                        // step later in the same frame.
                        enemy.spiralActive = true;
                        break;
                    case 4:
                        enemy.sweepShot();
                        break;
                    case 5:
                        enemy.burstShot();
                        break;
                    case 6:
                        enemy.shootCross();
                        break;
                    case 7:
                        enemy.dropShot();
                        break;
                    case 8:
                        enemy.ringShot();
                        break;
                    case 9:
                        enemy.sideShot();
                        break;
                    case 10:
                        enemy.gridShot();
                        break;
                    case 11:
                        enemy.pulseShot();
                        break;
                    case 12:
                        enemy.randomShot();
                        break;
                    case 13:
                        enemy.swirlShot();
                        break;
                    case 14:
                        enemy.orbitShot();
                        break;
                    case 15:
                        enemy.orbitLargeShot();
                        break;
                    case 16:
                        enemy.starShot();
                        break;
                    case 17:
                        enemy.randomPatternShot();
                        break;
                    case 18:
                        enemy.rightSpray();
                        break;
                    case 19:
                        enemy.leftSpray();
                        break;
                    case 20:
                        enemy.fanShot();
                        break;
                    case 21:
                        // Pattern 21 respawns SpriteRenderer.sprites[0..3] with fixed kinds and
                        // scripts.
                        enemy.fireEscorts();
                    }
                }
                break;
            case 5:
                // Opcode 5 shifts the enemy by a relative offset, on top of this frame's velocity.
                enemy.x += attackScripts[enemy.attackType][enemy.scriptStep][2];
                enemy.y += attackScripts[enemy.attackType][enemy.scriptStep][3];
                break;
            // Opcode 6 uses the same dive aim but keeps x. The jitter is -79..79 and the clamp is
            // ±6.
            case 6:
                enemy.velocityY = 7;
                this.diveDivisor = GameState.player.y - enemy.y;
                if (this.diveDivisor == 0) {
                    this.diveDivisor = 1;
                }

                enemy.direction = enemy.velocityY * (GameState.player.x - enemy.x + SkyMIDlet.random.nextInt() % 80) / this.diveDivisor;
                if (enemy.direction > 6) {
                    enemy.direction = 6;
                }

                if (enemy.direction < -6) {
                    enemy.direction = -6;
                }
                break;
            case 7:
                // Opcode 7 drops the enemy straight down at 2. Opcode 8 below sets the same
                // downward speed but keeps the x velocity.
                enemy.velocityY = 2;
                enemy.direction = 0;
                break;
            case 8:
                enemy.velocityY = 2;
                break;
            // Opcode 9 is a no-op row that only uses up one call.
            case 9:
            default:
                break;
            case 10:
                // Opcode 10 places one effect within -39..39 of the enemy on each axis.
                ScorePopups.spawn(0, enemy.x + SkyMIDlet.random.nextInt() % 40, enemy.y + SkyMIDlet.random.nextInt() % 40, 0);
                break;
            case 11:
                // Opcode 11 ends the enemy. step still finishes this frame's movement and polling,
                // since it read active before calling here.
                enemy.active = false;
                break;
            case 12:
                // Opcode 12 raises a flag on gameScreen and changes nothing on the enemy.
                SkyMIDlet.gameScreen.introPending = true;
                break;
            case 13:
                // Opcode 13 starts blinking, and only spawn stops it.
                enemy.charging = true;
                break;
            // Effect plus an ItemPool spawn within -9..9 of the enemy, with last argument 3.
            case 14:
                ScorePopups.spawn(0, enemy.x + SkyMIDlet.random.nextInt() % 40, enemy.y + SkyMIDlet.random.nextInt() % 40, 0);
                ItemPool.spawn(enemy.x + SkyMIDlet.random.nextInt() % 10, enemy.y + SkyMIDlet.random.nextInt() % 10, 3);
                break;
            case 15:
                // Opcode 15 clears EffectPool and starts the screen fade. Scripts 23 and 26 put it
                // in their third row.
                EffectPool.reset();
                SkyMIDlet.gameScreen.fading = true;
                break;
            case 16:
                // Opcode 16 makes the enemy hittable. Scripts 21, 22 and 27 use it on the step
                // after they stop moving.
                enemy.shootable = true;
                break;
            case 17:
                // Opcodes 17 and 18 set SpriteRenderer.stepOffset, a static shared by all enemies.
                // Script 22 sets it to 1 with opcode 18 and back to 0 a few frames later; on its
                // first pass it is 1 for steps 50 to 57.
                SpriteRenderer.stepOffset = 0;
                break;
            case 18:
                SpriteRenderer.stepOffset = 1;
                break;
            case 19:
                // Opcode 19 places an effect at the absolute screen point in arg1 and arg2,
                // ignoring the enemy's position. Opcode 20 below adds an ItemPool spawn within
                // -9..9 of that point.
                ScorePopups.spawn(0, attackScripts[enemy.attackType][enemy.scriptStep][2], attackScripts[enemy.attackType][enemy.scriptStep][3], 0);
                break;
            case 20:
                ScorePopups.spawn(0, attackScripts[enemy.attackType][enemy.scriptStep][2], attackScripts[enemy.attackType][enemy.scriptStep][3], 0);
                ItemPool.spawn(attackScripts[enemy.attackType][enemy.scriptStep][2] + SkyMIDlet.random.nextInt() % 10, attackScripts[enemy.attackType][enemy.scriptStep][3] + SkyMIDlet.random.nextInt() % 10, 3);
            }

            ++enemy.scriptStep;
        }

    }

    /**
     * Same aim as aimAndFire with zero offset and bullet type 0. When Scheduler.ready is set, one
     * extra random aimed shot follows.
     */
    public void aimShot() {
        if (!EffectPool.active) {
            this.deltaX = GameState.player.x - this.x;
            this.deltaY = GameState.player.y - this.y;
            if (Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
                this.deltaX = this.deltaX == 0 ? 1 : this.deltaX;
                this.aimX = this.deltaX < 0 ? -5 : 5;
                // The jitter is added to the shorter axis' distance before the division, so it
                // tilts the shot without changing the full-speed axis. Example: dx = 100, dy = 20
                // and a jitter of 10 give aimX = 5 and aimY = 5 * 30 / 100 = 1.
                this.aimY = this.aimX * (this.deltaY + SkyMIDlet.random.nextInt() % 30) / this.deltaX;
                this.aimY = this.aimY > 5 ? 5 : this.aimY;
                this.aimY = this.aimY < -5 ? -5 : this.aimY;
            } else {
                this.deltaY = this.deltaY == 0 ? 1 : this.deltaY;
                this.aimY = this.deltaY < 0 ? -5 : 5;
                this.aimX = this.aimY * (this.deltaX + SkyMIDlet.random.nextInt() % 30) / this.deltaY;
                this.aimX = this.aimX > 5 ? 5 : this.aimX;
                this.aimX = this.aimX < -5 ? -5 : this.aimX;
            }

            EffectPool.spawn(0, this.x, this.y, this.aimX, this.aimY);
            if (Scheduler.ready) {
                // randomBurst does not check EffectPool.active itself; here it runs only because
                // the outer test has already passed.
                this.randomBurst(1);
            }
        }

    }

    /**
     * Fires four aimed type-1 bullets from the corners of a 40 by 20 box around the enemy, each
     * aimed from its own corner with its own jitter. Scheduler.ready adds four random shots.
     */
    public void shootDiagonal() {
        if (!EffectPool.active) {
            this.aimAndFire(-20, -10, 1);
            this.aimAndFire(20, -10, 1);
            this.aimAndFire(20, 10, 1);
            this.aimAndFire(-20, 10, 1);
            if (Scheduler.ready) {
                this.randomBurst(4);
            }
        }

    }

    /**
     * spiralStep runs 0..30 over 31 calls, after which the spiral stops itself by clearing
     * spiralActive. Steps 0, 3, 6, 9, 12, 15 and 18 fire six bullets from three muzzle pairs, with
     * later steps trading horizontal speed for vertical, from (±4, 1) to (0, 4). Step 30 fires four
     * aimed shots. The step advances even while EffectPool.active suppresses firing, so suppressed
     * volleys are skipped rather than delayed.
     */
    public void spiralShot() {
        if (!EffectPool.active) {
            switch(this.spiralStep) {
            case 0:
                EffectPool.spawn(0, this.x + 10, this.y - 10, 4, 1);
                EffectPool.spawn(0, this.x - 10, this.y - 10, -4, 1);
                EffectPool.spawn(0, this.x + 10 + 20, this.y + 20, 4, 1);
                EffectPool.spawn(0, this.x - 10 + 20, this.y + 20, -4, 1);
                EffectPool.spawn(0, this.x + 10 - 20, this.y + 20, 4, 1);
                EffectPool.spawn(0, this.x - 10 - 20, this.y + 20, -4, 1);
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
            case 10:
            case 11:
            case 13:
            case 14:
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            default:
                break;
            case 3:
                EffectPool.spawn(0, this.x + 10, this.y - 10, 4, 2);
                EffectPool.spawn(0, this.x - 10, this.y - 10, -4, 2);
                EffectPool.spawn(0, this.x + 10 + 20, this.y + 20, 4, 2);
                EffectPool.spawn(0, this.x - 10 + 20, this.y + 20, -4, 2);
                EffectPool.spawn(0, this.x + 10 - 20, this.y + 20, 4, 2);
                EffectPool.spawn(0, this.x - 10 - 20, this.y + 20, -4, 2);
                break;
            case 6:
                EffectPool.spawn(0, this.x + 10, this.y - 10, 3, 2);
                EffectPool.spawn(0, this.x - 10, this.y - 10, -3, 2);
                EffectPool.spawn(0, this.x + 10 + 20, this.y + 20, 3, 2);
                EffectPool.spawn(0, this.x - 10 + 20, this.y + 20, -3, 2);
                EffectPool.spawn(0, this.x + 10 - 20, this.y + 20, 3, 2);
                EffectPool.spawn(0, this.x - 10 - 20, this.y + 20, -3, 2);
                break;
            case 9:
                EffectPool.spawn(0, this.x + 10, this.y - 10, 3, 3);
                EffectPool.spawn(0, this.x - 10, this.y - 10, -3, 3);
                EffectPool.spawn(0, this.x + 10 + 20, this.y + 20, 3, 3);
                EffectPool.spawn(0, this.x - 10 + 20, this.y + 20, -3, 3);
                EffectPool.spawn(0, this.x + 10 - 20, this.y + 20, 3, 3);
                EffectPool.spawn(0, this.x - 10 - 20, this.y + 20, -3, 3);
                break;
            case 12:
                EffectPool.spawn(0, this.x + 10, this.y - 10, 3, 3);
                EffectPool.spawn(0, this.x - 10, this.y - 10, -3, 3);
                EffectPool.spawn(0, this.x + 10 + 20, this.y + 20, 3, 3);
                EffectPool.spawn(0, this.x - 10 + 20, this.y + 20, -3, 3);
                EffectPool.spawn(0, this.x + 10 - 20, this.y + 20, 3, 3);
                EffectPool.spawn(0, this.x - 10 - 20, this.y + 20, -3, 3);
                break;
            case 15:
                EffectPool.spawn(0, this.x + 10, this.y - 10, 1, 4);
                EffectPool.spawn(0, this.x - 10, this.y - 10, -1, 4);
                EffectPool.spawn(0, this.x + 10 + 20, this.y + 20, 1, 4);
                EffectPool.spawn(0, this.x - 10 + 20, this.y + 20, -1, 4);
                EffectPool.spawn(0, this.x + 10 - 20, this.y + 20, 1, 4);
                EffectPool.spawn(0, this.x - 10 - 20, this.y + 20, -1, 4);
                break;
            case 18:
                EffectPool.spawn(0, this.x + 10, this.y - 10, 0, 4);
                EffectPool.spawn(0, this.x - 10, this.y - 10, 0, 4);
                EffectPool.spawn(0, this.x + 10 + 20, this.y + 20, 0, 4);
                EffectPool.spawn(0, this.x - 10 + 20, this.y + 20, 0, 4);
                EffectPool.spawn(0, this.x + 10 - 20, this.y + 20, 0, 4);
                EffectPool.spawn(0, this.x - 10 - 20, this.y + 20, 0, 4);
                break;
            case 30:
                // Step 30 ends the spiral with the same four aimed shots that shootCross fires.
                this.aimAndFire(0, -10, 1);
                this.aimAndFire(0, 10, 1);
                this.aimAndFire(10, 0, 1);
                this.aimAndFire(-10, 0, 1);
            }
        }

        ++this.spiralStep;
        if (this.spiralStep > 30) {
            this.spiralStep = 0;
            this.spiralActive = false;
            // This ready bonus sits outside the EffectPool test, so it fires on the wrap even
            // while EffectPool.active is set.
            if (Scheduler.ready) {
                this.randomBurst(4);
            }
        }

    }

    /**
     * Fires four type-0 speed-5 shots, two from (-20, -10) and two from (23, -10). spreadX adds a
     * fixed horizontal bias that applies only when the player is farther above or below than to
     * the side. Example: muzzle -20 with the player straight below it at 100 gives aimX = 5 * 60 /
     * 100 = 3 for one shot and -3 for the other, a V of two shots.
     */
    public void sweepShot() {
        if (!EffectPool.active) {
            this.aimAndFireSpeed(-20, -10, 60, 0, 0, 5);
            this.aimAndFireSpeed(-20, -10, -60, 0, 0, 5);
            this.aimAndFireSpeed(23, -10, -20, 0, 0, 5);
            this.aimAndFireSpeed(23, -10, 100, 0, 0, 5);
            if (Scheduler.ready) {
                this.randomBurst(2);
            }
        }

    }

    /**
     * Fires twelve type-0 speed-3 shots, a pair from each of six offsets. The spreads of +30 and
     * -30 on both axes split each pair around the aimed line. Scheduler.ready adds five random
     * shots.
     */
    public void burstShot() {
        if (!EffectPool.active) {
            this.aimAndFireSpeed(20, 20, 30, 30, 0, 3);
            this.aimAndFireSpeed(20, 20, -30, -30, 0, 3);
            this.aimAndFireSpeed(0, 20, 30, 30, 0, 3);
            this.aimAndFireSpeed(0, 20, -30, -30, 0, 3);
            this.aimAndFireSpeed(0, 0, 30, 30, 0, 3);
            this.aimAndFireSpeed(0, 0, -30, -30, 0, 3);
            this.aimAndFireSpeed(-20, 0, 30, 30, 0, 3);
            this.aimAndFireSpeed(-20, 0, -30, -30, 0, 3);
            this.aimAndFireSpeed(0, -20, 30, 30, 0, 3);
            this.aimAndFireSpeed(0, -20, -30, -30, 0, 3);
            this.aimAndFireSpeed(-20, -20, 30, 30, 0, 3);
            this.aimAndFireSpeed(-20, -20, -30, -30, 0, 3);
            if (Scheduler.ready) {
                this.randomBurst(5);
            }
        }

    }

    /**
     * Fires four aimed type-1 shots from points 10 pixels above, below, right and left of the
     * enemy. Scheduler.ready adds two random shots.
     */
    public void shootCross() {
        if (!EffectPool.active) {
            this.aimAndFire(0, -10, 1);
            this.aimAndFire(0, 10, 1);
            this.aimAndFire(10, 0, 1);
            this.aimAndFire(-10, 0, 1);
            if (Scheduler.ready) {
                this.randomBurst(2);
            }
        }

    }

    /**
     * timers[7] cycles 0..60 (61 calls). Steps 0 and 5 fire three-bullet fans and step 10 fires a
     * pair, all from the right muzzle at (+30, +20). The pattern stays on until a script row
     * toggles it off. When Scheduler.ready is set, each wrap adds four random shots.
     */
    public void dropShot() {
        if (!EffectPool.active) {
            switch(this.timers[7]) {
            case 0:
                EffectPool.spawn(1, this.x + 30, this.y + 20, -2, 7);
                EffectPool.spawn(1, this.x + 30, this.y + 20, 0, 7);
                EffectPool.spawn(1, this.x + 30, this.y + 20, 2, 7);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                break;
            case 5:
                EffectPool.spawn(1, this.x + 30, this.y + 20, -2, 7);
                EffectPool.spawn(1, this.x + 30, this.y + 20, 0, 7);
                EffectPool.spawn(1, this.x + 30, this.y + 20, 2, 7);
                break;
            case 10:
                EffectPool.spawn(1, this.x + 30, this.y + 20, -1, 7);
                EffectPool.spawn(1, this.x + 30, this.y + 20, 1, 7);
            }
        }

        ++this.timers[7];
        if (this.timers[7] > 60) {
            this.timers[7] = 0;
            if (Scheduler.ready) {
                this.randomBurst(4);
            }
        }

    }

    /**
     * Ring pattern on timers[8], a 181-call cycle with no ready bonus. Each volley fires four
     * type-0 bullets from (x, y-8) whose velocities are one vector and its three quarter turns,
     * for example (2,-4), (4,2), (-2,4) and (-4,-2) at step 10. Volleys come every 10 calls from 0
     * to 60 and again from 105 to 155, with quiet gaps from 61 to 104 and from 156 to 180.
     */
    public void ringShot() {
        if (!EffectPool.active) {
            switch(this.timers[8]) {
            case 0:
                EffectPool.spawn(0, this.x, this.y - 8, 0, -6);
                EffectPool.spawn(0, this.x, this.y - 8, 6, 0);
                EffectPool.spawn(0, this.x, this.y - 8, 0, 6);
                EffectPool.spawn(0, this.x, this.y - 8, -6, 0);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            default:
                break;
            case 10:
                EffectPool.spawn(0, this.x, this.y - 8, 2, -4);
                EffectPool.spawn(0, this.x, this.y - 8, 4, 2);
                EffectPool.spawn(0, this.x, this.y - 8, -2, 4);
                EffectPool.spawn(0, this.x, this.y - 8, -4, -2);
                break;
            case 20:
                EffectPool.spawn(0, this.x, this.y - 8, 4, -2);
                EffectPool.spawn(0, this.x, this.y - 8, 2, 4);
                EffectPool.spawn(0, this.x, this.y - 8, -4, 2);
                EffectPool.spawn(0, this.x, this.y - 8, -2, -4);
                break;
            case 30:
                EffectPool.spawn(0, this.x, this.y - 8, 6, 0);
                EffectPool.spawn(0, this.x, this.y - 8, 0, 6);
                EffectPool.spawn(0, this.x, this.y - 8, -6, 0);
                EffectPool.spawn(0, this.x, this.y - 8, 0, -6);
                break;
            case 40:
                EffectPool.spawn(0, this.x, this.y - 8, 4, 2);
                EffectPool.spawn(0, this.x, this.y - 8, -2, 4);
                EffectPool.spawn(0, this.x, this.y - 8, -4, -2);
                EffectPool.spawn(0, this.x, this.y - 8, 2, -4);
                break;
            case 50:
                EffectPool.spawn(0, this.x, this.y - 8, 2, 4);
                EffectPool.spawn(0, this.x, this.y - 8, -4, 2);
                EffectPool.spawn(0, this.x, this.y - 8, -2, -4);
                EffectPool.spawn(0, this.x, this.y - 8, 4, -2);
                break;
            case 60:
                EffectPool.spawn(0, this.x, this.y - 8, 0, 6);
                EffectPool.spawn(0, this.x, this.y - 8, -6, 0);
                EffectPool.spawn(0, this.x, this.y - 8, 0, -6);
                EffectPool.spawn(0, this.x, this.y - 8, 6, 0);
                break;
            case 105:
                EffectPool.spawn(0, this.x, this.y - 8, 1, -5);
                EffectPool.spawn(0, this.x, this.y - 8, 5, 1);
                EffectPool.spawn(0, this.x, this.y - 8, -1, 5);
                EffectPool.spawn(0, this.x, this.y - 8, -5, -1);
                break;
            case 115:
                EffectPool.spawn(0, this.x, this.y - 8, 3, -3);
                EffectPool.spawn(0, this.x, this.y - 8, 3, 3);
                EffectPool.spawn(0, this.x, this.y - 8, -3, 3);
                EffectPool.spawn(0, this.x, this.y - 8, -3, -3);
                break;
            case 125:
                EffectPool.spawn(0, this.x, this.y - 8, 5, -1);
                EffectPool.spawn(0, this.x, this.y - 8, 1, 5);
                EffectPool.spawn(0, this.x, this.y - 8, -5, 1);
                EffectPool.spawn(0, this.x, this.y - 8, -1, -5);
                break;
            case 135:
                EffectPool.spawn(0, this.x, this.y - 8, 5, 1);
                EffectPool.spawn(0, this.x, this.y - 8, -1, 5);
                EffectPool.spawn(0, this.x, this.y - 8, -5, -1);
                EffectPool.spawn(0, this.x, this.y - 8, 1, -5);
                break;
            case 145:
                EffectPool.spawn(0, this.x, this.y - 8, 3, 3);
                EffectPool.spawn(0, this.x, this.y - 8, -3, 3);
                EffectPool.spawn(0, this.x, this.y - 8, -3, -3);
                EffectPool.spawn(0, this.x, this.y - 8, 3, -3);
                break;
            case 155:
                EffectPool.spawn(0, this.x, this.y - 8, 1, 5);
                EffectPool.spawn(0, this.x, this.y - 8, -5, 1);
                EffectPool.spawn(0, this.x, this.y - 8, -1, -5);
                EffectPool.spawn(0, this.x, this.y - 8, 5, -1);
            }
        }

        // The wrap test is > 180, so the counter takes the 181 values 0..180.
        ++this.timers[8];
        if (this.timers[8] > 180) {
            this.timers[8] = 0;
        }

    }

    /**
     * Mirror of dropShot from the left muzzle at (-30, +23) on timers[9], with a longer cycle of
     * 81 calls (0..80), so its fans at steps 0, 5 and 10 repeat less often.
     */
    public void sideShot() {
        if (!EffectPool.active) {
            switch(this.timers[9]) {
            case 0:
                EffectPool.spawn(1, this.x - 30, this.y + 23, -2, 7);
                EffectPool.spawn(1, this.x - 30, this.y + 23, 0, 7);
                EffectPool.spawn(1, this.x - 30, this.y + 23, 2, 7);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                break;
            case 5:
                EffectPool.spawn(1, this.x - 30, this.y + 23, -2, 7);
                EffectPool.spawn(1, this.x - 30, this.y + 23, 0, 7);
                EffectPool.spawn(1, this.x - 30, this.y + 23, 2, 7);
                break;
            case 10:
                EffectPool.spawn(1, this.x - 30, this.y + 23, -1, 7);
                EffectPool.spawn(1, this.x - 30, this.y + 23, 1, 7);
            }
        }

        ++this.timers[9];
        if (this.timers[9] > 80) {
            this.timers[9] = 0;
            if (Scheduler.ready) {
                this.randomBurst(4);
            }
        }

    }

    /**
     * Fires on every third call: timers[10] cycles 0, 1, 2 and only 0 shoots. The twelve type-0
     * bullets go four down, four up, two left and two right, from points around the enemy.
     */
    public void gridShot() {
        if (!EffectPool.active) {
            if (this.timers[10] == 0) {
                EffectPool.spawn(0, this.x - 20, this.y + 10, -1, 4);
                EffectPool.spawn(0, this.x - 5, this.y + 10, 0, 4);
                EffectPool.spawn(0, this.x + 5, this.y + 10, 0, 4);
                EffectPool.spawn(0, this.x + 20, this.y + 10, 1, 4);
                EffectPool.spawn(0, this.x - 20, this.y - 10, -1, -4);
                EffectPool.spawn(0, this.x - 5, this.y - 10, 0, -4);
                EffectPool.spawn(0, this.x + 5, this.y - 10, 0, -4);
                EffectPool.spawn(0, this.x + 20, this.y - 10, 1, -4);
                EffectPool.spawn(0, this.x - 20, this.y - 5, -4, -2);
                EffectPool.spawn(0, this.x - 20, this.y + 5, -4, 2);
                EffectPool.spawn(0, this.x + 20, this.y - 5, 4, -2);
                EffectPool.spawn(0, this.x + 20, this.y + 5, 4, 2);
            }
        }

        ++this.timers[10];
        if (this.timers[10] > 2) {
            this.timers[10] = 0;
        }

    }

    /**
     * Fires two type-2 bullets straight down at speed 5, from x-12 and x+6, at steps 0, 20, 40 and
     * 60 of a 62-call cycle.
     */
    public void pulseShot() {
        if (!EffectPool.active) {
            switch(this.timers[11]) {
            case 0:
                EffectPool.spawn(2, this.x - 12, this.y + 10, 0, 5);
                EffectPool.spawn(2, this.x + 6, this.y + 10, 0, 5);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            default:
                break;
            case 20:
                EffectPool.spawn(2, this.x - 12, this.y + 10, 0, 5);
                EffectPool.spawn(2, this.x + 6, this.y + 10, 0, 5);
                break;
            case 40:
                EffectPool.spawn(2, this.x - 12, this.y + 10, 0, 5);
                EffectPool.spawn(2, this.x + 6, this.y + 10, 0, 5);
                break;
            case 60:
                EffectPool.spawn(2, this.x - 12, this.y + 10, 0, 5);
                EffectPool.spawn(2, this.x + 6, this.y + 10, 0, 5);
            }
        }

        ++this.timers[11];
        // Wrapping after 61 puts the volley at 60 only two calls before the next one at 0, against
        // 20 calls between the others.
        if (this.timers[11] > 61) {
            this.timers[11] = 0;
        }

    }

    /**
     * At steps 0 and 2 of a 9-call cycle, fires four type-1 speed-5 shots. Each has a random
     * offset of -19..19 by -9..9 and random spreads of -59..59, so they scatter around the
     * player's direction.
     */
    public void randomShot() {
        if (!EffectPool.active) {
            switch(this.timers[12]) {
            case 0:
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
                break;
            case 2:
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
                this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 20, SkyMIDlet.random.nextInt() % 10, SkyMIDlet.random.nextInt() % 60, SkyMIDlet.random.nextInt() % 60, 1, 5);
            }
        }

        ++this.timers[12];
        if (this.timers[12] > 8) {
            this.timers[12] = 0;
        }

    }

    /**
     * Fires three type-0 bullets from (x-5, y-25) on each even step 0..20 of a 22-call cycle. The
     * first bullet's velocity turns from (0,-8) at step 0 to (8,0) at step 16, and the other two
     * turn with it, giving a rotating three-way spray.
     */
    public void swirlShot() {
        if (!EffectPool.active) {
            switch(this.timers[13]) {
            case 0:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 0, -8);
                EffectPool.spawn(0, this.x - 5, this.y - 25, 5, 3);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -6, 2);
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
            default:
                break;
            case 2:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 1, -7);
                EffectPool.spawn(0, this.x - 5, this.y - 25, 4, 4);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -7, 1);
                break;
            case 4:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 2, -6);
                EffectPool.spawn(0, this.x - 5, this.y - 25, 3, 5);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -8, 0);
                break;
            case 6:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 3, -5);
                EffectPool.spawn(0, this.x - 5, this.y - 25, 2, 6);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -7, -1);
                break;
            case 8:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 4, -4);
                EffectPool.spawn(0, this.x - 5, this.y - 25, 1, 7);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -6, -2);
                break;
            case 10:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 5, -3);
                EffectPool.spawn(0, this.x - 5, this.y - 25, 0, 8);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -5, -3);
                break;
            case 12:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 6, -2);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -1, 7);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -4, -4);
                break;
            case 14:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 7, -1);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -2, 6);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -3, -5);
                break;
            case 16:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 8, 0);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -3, 5);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -2, -6);
                break;
            case 18:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 7, 1);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -4, 4);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -1, -7);
                break;
            case 20:
                EffectPool.spawn(0, this.x - 5, this.y - 25, 6, 2);
                EffectPool.spawn(0, this.x - 5, this.y - 25, -5, 3);
                EffectPool.spawn(0, this.x - 5, this.y - 25, 0, -8);
            }
        }

        ++this.timers[13];
        if (this.timers[13] > 21) {
            this.timers[13] = 0;
        }

    }

    /**
     * On each even step 0..8 of a 10-call cycle, fires four type-1 bullets from (x-3, y+24): one
     * vector and its three quarter turns. The vector moves from (0,-9) toward (8,-1), so the cross
     * turns over five volleys and then starts again.
     */
    public void orbitShot() {
        if (!EffectPool.active) {
            switch(this.timers[14]) {
            case 0:
                EffectPool.spawn(1, this.x - 3, this.y + 24, 0, -9);
                EffectPool.spawn(1, this.x - 3, this.y + 24, 9, 0);
                EffectPool.spawn(1, this.x - 3, this.y + 24, 0, 9);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -9, 0);
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            default:
                break;
            case 2:
                EffectPool.spawn(1, this.x - 3, this.y + 24, 2, -7);
                EffectPool.spawn(1, this.x - 3, this.y + 24, 7, 2);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -2, 7);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -7, -2);
                break;
            case 4:
                EffectPool.spawn(1, this.x - 3, this.y + 24, 4, -5);
                EffectPool.spawn(1, this.x - 3, this.y + 24, 5, 4);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -4, 5);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -5, -4);
                break;
            case 6:
                EffectPool.spawn(1, this.x - 3, this.y + 24, 6, -3);
                EffectPool.spawn(1, this.x - 3, this.y + 24, 3, 6);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -6, 3);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -3, -6);
                break;
            case 8:
                EffectPool.spawn(1, this.x - 3, this.y + 24, 8, -1);
                EffectPool.spawn(1, this.x - 3, this.y + 24, 1, 8);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -8, 1);
                EffectPool.spawn(1, this.x - 3, this.y + 24, -1, -8);
            }
        }

        ++this.timers[14];
        if (this.timers[14] > 9) {
            this.timers[14] = 0;
        }

    }

    /**
     * Same as orbitShot, but with type-2 bullets, the muzzle at x-4 and timers[15] as its counter.
     */
    public void orbitLargeShot() {
        if (!EffectPool.active) {
            switch(this.timers[15]) {
            case 0:
                EffectPool.spawn(2, this.x - 4, this.y + 24, 0, -9);
                EffectPool.spawn(2, this.x - 4, this.y + 24, 9, 0);
                EffectPool.spawn(2, this.x - 4, this.y + 24, 0, 9);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -9, 0);
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            default:
                break;
            case 2:
                EffectPool.spawn(2, this.x - 4, this.y + 24, 2, -7);
                EffectPool.spawn(2, this.x - 4, this.y + 24, 7, 2);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -2, 7);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -7, -2);
                break;
            case 4:
                EffectPool.spawn(2, this.x - 4, this.y + 24, 4, -5);
                EffectPool.spawn(2, this.x - 4, this.y + 24, 5, 4);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -4, 5);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -5, -4);
                break;
            case 6:
                EffectPool.spawn(2, this.x - 4, this.y + 24, 6, -3);
                EffectPool.spawn(2, this.x - 4, this.y + 24, 3, 6);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -6, 3);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -3, -6);
                break;
            case 8:
                EffectPool.spawn(2, this.x - 4, this.y + 24, 8, -1);
                EffectPool.spawn(2, this.x - 4, this.y + 24, 1, 8);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -8, 1);
                EffectPool.spawn(2, this.x - 4, this.y + 24, -1, -8);
            }
        }

        ++this.timers[15];
        if (this.timers[15] > 9) {
            this.timers[15] = 0;
        }

    }

    /**
     * On step 0 of a 10-call cycle, fires fourteen type-1 speed-6 shots, each aimed at the player
     * from its own fixed offset around the enemy with no spread. Here the ready bonus fires with
     * each volley rather than on the wrap.
     */
    public void starShot() {
        if (!EffectPool.active) {
            if (this.timers[16] == 0) {
                this.aimAndFireSpeed(-5, 29, 0, 0, 1, 6);
                this.aimAndFireSpeed(-10, 22, 0, 0, 1, 6);
                this.aimAndFireSpeed(-17, 7, 0, 0, 1, 6);
                this.aimAndFireSpeed(-19, 0, 0, 0, 1, 6);
                this.aimAndFireSpeed(-17, -15, 0, 0, 1, 6);
                this.aimAndFireSpeed(-14, -21, 0, 0, 1, 6);
                this.aimAndFireSpeed(-5, -30, 0, 0, 1, 6);
                this.aimAndFireSpeed(3, -30, 0, 0, 1, 6);
                this.aimAndFireSpeed(15, -25, 0, 0, 1, 6);
                this.aimAndFireSpeed(18, -19, 0, 0, 1, 6);
                this.aimAndFireSpeed(18, -6, 0, 0, 1, 6);
                this.aimAndFireSpeed(12, -3, 0, 0, 1, 6);
                this.aimAndFireSpeed(0, -13, 0, 0, 1, 6);
                this.aimAndFireSpeed(-2, -22, 0, 0, 1, 6);
                if (Scheduler.ready) {
                    this.randomBurst(5);
                }
            }
        }

        ++this.timers[16];
        if (this.timers[16] > 9) {
            this.timers[16] = 0;
        }

    }

    /**
     * Math.abs(...) % 3 picks one of three cases. Case 0 fires only the centre column at x 88. Case
     * 2 has no break and falls into case 1, so it fires the centre column and both side columns at
     * x 21 and 155. Case 1 fires only the side columns. Column x values are absolute, not relative
     * to x.
     */
    public void randomPatternShot() {
        if (!EffectPool.active) {
            // Math.abs runs before the %, so the case is 0, 1 or 2. The exception is
            // Integer.MIN_VALUE, whose absolute value stays negative and gives -2, which reaches
            // default and fires nothing.
            switch(Math.abs(SkyMIDlet.random.nextInt()) % 3) {
            case 0:
                EffectPool.spawn(1, 88, this.y + 20, -2, 7);
                EffectPool.spawn(1, 88, this.y + 20, 0, 7);
                EffectPool.spawn(1, 88, this.y + 20, 2, 7);
                EffectPool.spawn(1, 88, this.y + 10, -1, 7);
                EffectPool.spawn(1, 88, this.y + 10, 1, 7);
                EffectPool.spawn(1, 88, this.y, 0, 7);
            default:
                break;
            case 2:
                EffectPool.spawn(1, 88, this.y + 20, -2, 7);
                EffectPool.spawn(1, 88, this.y + 20, 0, 7);
                EffectPool.spawn(1, 88, this.y + 20, 2, 7);
                EffectPool.spawn(1, 88, this.y + 10, -1, 7);
                EffectPool.spawn(1, 88, this.y + 10, 1, 7);
                EffectPool.spawn(1, 88, this.y, 0, 7);
            case 1:
                EffectPool.spawn(1, 21, this.y + 60, -2, 7);
                EffectPool.spawn(1, 21, this.y + 60, 0, 7);
                EffectPool.spawn(1, 21, this.y + 60, 2, 7);
                EffectPool.spawn(1, 21, this.y + 50, -1, 7);
                EffectPool.spawn(1, 21, this.y + 50, 1, 7);
                EffectPool.spawn(1, 21, this.y + 40, 0, 7);
                EffectPool.spawn(1, 155, this.y + 60, -2, 7);
                EffectPool.spawn(1, 155, this.y + 60, 0, 7);
                EffectPool.spawn(1, 155, this.y + 60, 2, 7);
                EffectPool.spawn(1, 155, this.y + 50, -1, 7);
                EffectPool.spawn(1, 155, this.y + 50, 1, 7);
                EffectPool.spawn(1, 155, this.y + 40, 0, 7);
            }
        }

        ++this.timers[17];
        if (this.timers[17] > 6) {
            this.timers[17] = 0;
            if (Scheduler.ready) {
                this.randomBurst(0);
            }
        }

    }

    /**
     * One-cycle fan from the right muzzle (x+35, y+45): three-way fans at steps 0 and 5 and a pair
     * at step 10 over a 13-call cycle, after which it clears attackFlags[18] itself.
     */
    public void rightSpray() {
        if (!EffectPool.active) {
            switch(this.timers[18]) {
            case 0:
                EffectPool.spawn(1, this.x + 35, this.y + 45, -2, 7);
                EffectPool.spawn(1, this.x + 35, this.y + 45, 0, 7);
                EffectPool.spawn(1, this.x + 35, this.y + 45, 2, 7);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                break;
            case 5:
                EffectPool.spawn(1, this.x + 35, this.y + 45, -2, 7);
                EffectPool.spawn(1, this.x + 35, this.y + 45, 0, 7);
                EffectPool.spawn(1, this.x + 35, this.y + 45, 2, 7);
                break;
            case 10:
                EffectPool.spawn(1, this.x + 35, this.y + 45, -1, 7);
                EffectPool.spawn(1, this.x + 35, this.y + 45, 1, 7);
            }
        }

        ++this.timers[18];
        if (this.timers[18] > 12) {
            this.timers[18] = 0;
            // Clearing the flag here makes each opcode-4 row for pattern 18 produce one cycle, as
            // long as the row arrives after the previous cycle has ended.
            this.attackFlags[18] = false;
            if (Scheduler.ready) {
                this.randomBurst(4);
            }
        }

    }

    /**
     * Mirror of rightSpray from (x-35, y+45), on timers[19] and attackFlags[19].
     */
    public void leftSpray() {
        if (!EffectPool.active) {
            switch(this.timers[19]) {
            case 0:
                EffectPool.spawn(1, this.x - 35, this.y + 45, -2, 7);
                EffectPool.spawn(1, this.x - 35, this.y + 45, 0, 7);
                EffectPool.spawn(1, this.x - 35, this.y + 45, 2, 7);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            default:
                break;
            case 5:
                EffectPool.spawn(1, this.x - 35, this.y + 45, -2, 7);
                EffectPool.spawn(1, this.x - 35, this.y + 45, 0, 7);
                EffectPool.spawn(1, this.x - 35, this.y + 45, 2, 7);
                break;
            case 10:
                EffectPool.spawn(1, this.x - 35, this.y + 45, -1, 7);
                EffectPool.spawn(1, this.x - 35, this.y + 45, 1, 7);
            }
        }

        ++this.timers[19];
        if (this.timers[19] > 12) {
            this.timers[19] = 0;
            this.attackFlags[19] = false;
            if (Scheduler.ready) {
                this.randomBurst(4);
            }
        }

    }

    /**
     * One-cycle fan of type-2 speed-5 bullets from muzzles near x-35 and x+35: six at step 0, four
     * at step 8 and two at step 16 of a 24-call cycle, then the flag clears.
     */
    public void fanShot() {
        if (!EffectPool.active) {
            switch(this.timers[20]) {
            case 0:
                EffectPool.spawn(2, this.x - 35, this.y + 45, -2, 5);
                EffectPool.spawn(2, this.x - 32, this.y + 45, 2, 5);
                EffectPool.spawn(2, this.x - 35, this.y + 42, 0, 5);
                EffectPool.spawn(2, this.x + 35, this.y + 45, -2, 5);
                EffectPool.spawn(2, this.x + 35, this.y + 42, 2, 5);
                EffectPool.spawn(2, this.x + 35, this.y + 42, 0, 5);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            default:
                break;
            case 8:
                EffectPool.spawn(2, this.x - 35, this.y + 45, -2, 5);
                EffectPool.spawn(2, this.x - 32, this.y + 45, 2, 5);
                EffectPool.spawn(2, this.x + 35, this.y + 45, -2, 5);
                EffectPool.spawn(2, this.x + 35, this.y + 42, 2, 5);
                break;
            case 16:
                EffectPool.spawn(2, this.x - 35, this.y + 42, 0, 5);
                EffectPool.spawn(2, this.x + 35, this.y + 42, 0, 5);
            }
        }

        ++this.timers[20];
        if (this.timers[20] > 23) {
            this.timers[20] = 0;
            this.attackFlags[20] = false;
            if (Scheduler.ready) {
                this.randomBurst(4);
            }
        }

    }

    /**
     * Overwrites SpriteRenderer.sprites[0..3] through spawn with kinds 10, 10, 11, 11 on mirrored
     * scripts 2, 3, 2, 3. Whatever those slots held is replaced.
     */
    public void fireEscorts() {
        // The kind-10 escorts enter above the top corners and the kind-11 escorts at mid-height on
        // the sides. Script 2 carries the left-hand pair rightward and script 3 carries the
        // right-hand pair leftward.
        spawn(SpriteRenderer.sprites[0], 10, 4, -30, 2);
        spawn(SpriteRenderer.sprites[1], 10, 136, -30, 3);
        spawn(SpriteRenderer.sprites[2], 11, 3, 59, 2);
        spawn(SpriteRenderer.sprites[3], 11, 135, 59, 3);
    }

    /**
     * Fires one bullet from (x+offsetX, y+offsetY) toward the player. The axis with the
     * larger distance gets the full speed of 5. The other axis gets 5 * (its distance + jitter) /
     * larger distance, clamped to ±5, with jitter in -29..29. Ties go to the vertical branch.
     * Example: dx = 40, dy = 100, jitter 0 gives aimY = 5 and aimX = 5 * 40 / 100 = 2. deltaX,
     * deltaY, aimX and aimY are overwritten on every shot.
     */
    public void aimAndFire(int offsetX, int offsetY, int bulletType) {
        this.deltaX = GameState.player.x - this.x - offsetX;
        this.deltaY = GameState.player.y - this.y - offsetY;
        if (Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
            this.deltaX = this.deltaX == 0 ? 1 : this.deltaX;
            this.aimX = this.deltaX < 0 ? -5 : 5;
            this.aimY = this.aimX * (this.deltaY + SkyMIDlet.random.nextInt() % 30) / this.deltaX;
            this.aimY = this.aimY > 5 ? 5 : this.aimY;
            this.aimY = this.aimY < -5 ? -5 : this.aimY;
        } else {
            this.deltaY = this.deltaY == 0 ? 1 : this.deltaY;
            this.aimY = this.deltaY < 0 ? -5 : 5;
            this.aimX = this.aimY * (this.deltaX + SkyMIDlet.random.nextInt() % 30) / this.deltaY;
            this.aimX = this.aimX > 5 ? 5 : this.aimX;
            this.aimX = this.aimX < -5 ? -5 : this.aimX;
        }

        EffectPool.spawn(bulletType, this.x + offsetX, this.y + offsetY, this.aimX, this.aimY);
    }

    /**
     * Works like aimAndFire, but with a speed chosen by the caller and a fixed spread in place of
     * random jitter. Only one spread applies per shot: spreadY when the player is farther away
     * sideways, spreadX otherwise. Example: speed 6, dx = -120, dy = 60 and spreadY 0 give aimX =
     * -6 and aimY = -6 * 60 / -120 = 3.
     */
    public void aimAndFireSpeed(int offsetX, int offsetY, int spreadX, int spreadY, int bulletType, int speed) {
        this.deltaX = GameState.player.x - this.x - offsetX;
        this.deltaY = GameState.player.y - this.y - offsetY;
        if (Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
            this.deltaX = this.deltaX == 0 ? 1 : this.deltaX;
            this.aimX = this.deltaX < 0 ? -speed : speed;
            this.aimY = this.aimX * (this.deltaY + spreadY) / this.deltaX;
            this.aimY = this.aimY > speed ? speed : this.aimY;
            this.aimY = this.aimY < -speed ? -speed : this.aimY;
        } else {
            this.deltaY = this.deltaY == 0 ? 1 : this.deltaY;
            this.aimY = this.deltaY < 0 ? -speed : speed;
            this.aimX = this.aimY * (this.deltaX + spreadX) / this.deltaY;
            this.aimX = this.aimX > speed ? speed : this.aimX;
            this.aimX = this.aimX < -speed ? -speed : this.aimX;
        }

        EffectPool.spawn(bulletType, this.x + offsetX, this.y + offsetY, this.aimX, this.aimY);
    }

    /**
     * Fires count type-1 speed-6 shots, each from a random offset of -14..14 on both axes with
     * spreads of -79..79. A count of 0 or less fires nothing, and the method does not check
     * EffectPool.active itself.
     */
    public void randomBurst(int count) {
        for(int i = 0; i < count; ++i) {
            this.aimAndFireSpeed(SkyMIDlet.random.nextInt() % 15, SkyMIDlet.random.nextInt() % 15, SkyMIDlet.random.nextInt() % 80, SkyMIDlet.random.nextInt() % 80, 1, 6);
        }

    }

    /**
     * The counter runs 1..5 and then resets. visible is true at 1 and 2 and false at 3, 4 and 5,
     * so each 5 calls give 2 on and 3 off. This runs only while charging.
     */
    public void updateBlink() {
        ++this.blinkCounter;
        if (this.blinkCounter > 2) {
            this.visible = false;
        } else {
            this.visible = true;
        }

        if (this.blinkCounter > 4) {
            this.blinkCounter = 0;
        }

    }

    static {
        // Rows run strictly in array order, and each waits for its own frame. A row listed after
        // one with a later frame runs on the step after that one. Opcode 4 rows for patterns 18, 19
        // and 20 start one cycle each, because those patterns clear their own flag when a cycle
        // ends. If such a row arrives while a cycle is still running, it switches the pattern off
        // instead.
        attackScripts[0] = new short[][]{{0, 1, 0, 8}, {5, 1, -1, 8}, {10, 1, -1, 7}, {10, 4, 1, 0}, {15, 1, -2, 7}, {20, 1, -2, 6}, {25, 1, -3, 5}, {-1, 0, 0, 0}};
        // Script 1 mirrors script 0: a fast fall at 8 per step that bends sideways, right here and
        // left in script 0, as it slows, with one aimed shot. In both, the shot row shares frame
        // 10 with a velocity row listed before it, so the shot runs at step 11.
        attackScripts[1] = new short[][]{{0, 1, 0, 8}, {5, 1, 1, 8}, {10, 1, 1, 7}, {10, 4, 1, 0}, {15, 1, 2, 7}, {20, 1, 2, 6}, {25, 1, 3, 5}, {-1, 0, 0, 0}};
        // Scripts 2 and 3 are mirror arcs: a steep dive that swings sideways at up to 4 and back
        // to a fall of 7, with one aimed shot whose row shares frame 15 with a velocity row and so
        // runs at step 16.
        attackScripts[2] = new short[][]{{0, 1, 0, 7}, {3, 1, 1, 6}, {6, 1, 2, 5}, {9, 1, 2, 6}, {12, 1, 3, 5}, {15, 1, 4, 4}, {15, 4, 1, 0}, {18, 1, 4, 3}, {21, 1, 4, 4}, {24, 1, 3, 5}, {27, 1, 3, 6}, {30, 1, 2, 6}, {33, 1, 2, 6}, {36, 1, 2, 7}, {-1, 0, 0, 0}};
        // Mirror of script 2, curving left; fireEscorts uses it for the escorts that start on the
        // right.
        attackScripts[3] = new short[][]{{0, 1, 0, 7}, {3, 1, -1, 6}, {6, 1, -2, 5}, {9, 1, -2, 6}, {12, 1, -3, 5}, {15, 1, -4, 4}, {15, 4, 1, 0}, {18, 1, -4, 3}, {21, 1, -4, 4}, {24, 1, -3, 5}, {27, 1, -3, 6}, {30, 1, -2, 6}, {33, 1, -2, 6}, {36, 1, -2, 7}, {-1, 0, 0, 0}};
        // Falls at 6 per step and fires one aimed shot at frame 8.
        attackScripts[4] = new short[][]{{0, 1, 0, 6}, {8, 4, 1, 0}, {-1, 0, 0, 0}};
        // Scripts 5 and 6 climb diagonally, up and right here and up and left in script 6, at 3
        // per step on each axis, with one aimed shot at frame 15. No later row changes the
        // velocity, so the enemy leaves through the cull.
        attackScripts[5] = new short[][]{{0, 1, 3, -3}, {15, 4, 1, 0}, {-1, 0, 0, 0}};
        attackScripts[6] = new short[][]{{0, 1, -3, -3}, {15, 4, 1, 0}, {-1, 0, 0, 0}};
        // Creeps left and down at 1 per step, then from frame 1 straight down at 1, firing aimed
        // shots at frames 50 and 100; the terminator leaves it drifting down.
        attackScripts[7] = new short[][]{{0, 1, -1, 1}, {1, 1, 0, 1}, {50, 4, 1, 0}, {100, 4, 1, 0}, {-1, 0, 0, 0}};
        // Scripts 8 and 9 descend, brake to a hover by frame 20, fire one aimed shot at step 18
        // and then pull away upward, drifting sideways at 1.
        attackScripts[8] = new short[][]{{0, 1, 1, 8}, {15, 1, 1, 3}, {17, 1, 1, 1}, {17, 4, 1, 0}, {20, 1, 0, 0}, {39, 1, 1, -3}, {45, 1, 1, -7}, {-1, 0, 0, 0}};
        attackScripts[9] = new short[][]{{0, 1, -1, 8}, {15, 1, -1, 3}, {17, 1, -1, 1}, {17, 4, 1, 0}, {20, 1, 0, 0}, {39, 1, -1, -3}, {45, 1, -1, -7}, {-1, 0, 0, 0}};
        // Descends to the left, halts at frame 23 and fires shootDiagonal at steps 24, 28, 108 and
        // 113, then climbs away up and to the left. Pattern 2 is not polled, so each row fires
        // once whatever the toggled flag says.
        attackScripts[10] = new short[][]{{0, 1, -1, 4}, {20, 1, -1, 3}, {22, 1, -1, 1}, {23, 1, 0, 0}, {23, 4, 2, 0}, {28, 4, 2, 0}, {108, 4, 2, 0}, {113, 4, 2, 0}, {125, 1, -1, -1}, {126, 1, -1, -3}, {127, 1, -1, -5}, {-1, 0, 0, 0}};
        // Halts like script 10 but fires single aimed shots at steps 24, 28, 80 and 88, then
        // leaves up and to the right from frame 100.
        attackScripts[11] = new short[][]{{0, 1, -3, 4}, {20, 1, -3, 3}, {22, 1, -3, 1}, {23, 1, 0, 0}, {23, 4, 1, 0}, {28, 4, 1, 0}, {80, 4, 1, 0}, {88, 4, 1, 0}, {100, 1, 1, -1}, {101, 1, 1, -3}, {102, 1, 1, -5}, {-1, 0, 0, 0}};
        // Hovers and starts a spiral at steps 24, 80, 130 and 180. Each spiral takes 31 steps (24
        // to 54 for the first), so it ends before the next row and every row is a fresh start. The
        // enemy leaves upward from frame 200.
        attackScripts[12] = new short[][]{{0, 1, 0, 4}, {20, 1, 0, 2}, {22, 1, 0, 1}, {23, 1, 0, 0}, {23, 4, 3, 0}, {80, 4, 3, 0}, {130, 4, 3, 0}, {180, 4, 3, 0}, {200, 1, 1, -1}, {201, 1, 1, -3}, {202, 1, 1, -5}, {-1, 0, 0, 0}};
        // Same shots as script 11, but it enters moving right at 3 and leaves up and to the left.
        attackScripts[13] = new short[][]{{0, 1, 3, 4}, {20, 1, 3, 3}, {22, 1, 3, 1}, {23, 1, 0, 0}, {23, 4, 1, 0}, {28, 4, 1, 0}, {80, 4, 1, 0}, {88, 4, 1, 0}, {100, 1, -1, -1}, {101, 1, -1, -3}, {102, 1, -1, -5}, {-1, 0, 0, 0}};
        // Scripts 14 and 15 rise from below, left here and right in script 15, losing sideways
        // speed as they speed up to 8 upward. The shot row at 15 is listed before the velocity row
        // at 15, so the shot runs at 15 and the velocity change at 16.
        attackScripts[14] = new short[][]{{0, 1, -4, -5}, {5, 1, -3, -6}, {10, 1, -3, -7}, {15, 4, 1, 0}, {15, 1, -2, -7}, {20, 1, -2, -8}, {25, 1, -1, -8}, {-1, 0, 0, 0}};
        attackScripts[15] = new short[][]{{0, 1, 4, -5}, {5, 1, 3, -6}, {10, 1, 3, -7}, {15, 4, 1, 0}, {15, 1, 2, -7}, {20, 1, 2, -8}, {25, 1, 1, -8}, {-1, 0, 0, 0}};
        // Fires sweepShot in two bursts of four, at steps 24, 26, 29 and 32 and at 100, 103, 106
        // and 109, then leaves up and to the left.
        attackScripts[16] = new short[][]{{0, 1, -1, 4}, {20, 1, -1, 3}, {22, 1, -1, 1}, {23, 1, 0, 0}, {23, 4, 4, 0}, {26, 4, 4, 0}, {29, 4, 4, 0}, {32, 4, 4, 0}, {100, 4, 4, 0}, {103, 4, 4, 0}, {106, 4, 4, 0}, {109, 4, 4, 0}, {125, 1, -1, -1}, {126, 1, -1, -3}, {127, 1, -1, -5}, {-1, 0, 0, 0}};
        // Scripts 17 and 18 are slower forms of scripts 8 and 9: they descend at 4, fire one aimed
        // shot at step 38, hover from frame 40 and then climb away.
        attackScripts[17] = new short[][]{{0, 1, 2, 4}, {35, 1, 2, 3}, {37, 1, 1, 1}, {37, 4, 1, 0}, {40, 1, 0, 0}, {59, 1, 1, -3}, {65, 1, 1, -4}, {-1, 0, 0, 0}};
        attackScripts[18] = new short[][]{{0, 1, -2, 4}, {35, 1, -2, 3}, {37, 1, -1, 1}, {37, 4, 1, 0}, {40, 1, 0, 0}, {59, 1, -1, -3}, {65, 1, -1, -4}, {-1, 0, 0, 0}};
        // Hovers from frame 23 and alternates burstShot and shootCross: pattern 5 at 43, 120, 200
        // and 280, pattern 6 at 63, 140, 220 and 300. The exit row for frame 300 is listed after
        // the pattern row for 300, so it runs at step 301.
        attackScripts[19] = new short[][]{{0, 1, 0, 4}, {20, 1, 0, 2}, {22, 1, 0, 1}, {23, 1, 0, 0}, {43, 4, 5, 0}, {63, 4, 6, 0}, {120, 4, 5, 0}, {140, 4, 6, 0}, {200, 4, 5, 0}, {220, 4, 6, 0}, {280, 4, 5, 0}, {300, 4, 6, 0}, {300, 1, 1, -1}, {303, 1, 1, -3}, {306, 1, 1, -5}, {-1, 0, 0, 0}};
        // Hovers and, three times, fires shootDiagonal followed by four aimed shots: the diagonals
        // at 28, 105 and 175, the aimed rows a few frames after each. It leaves up and to the left
        // from frame 225.
        attackScripts[20] = new short[][]{{0, 1, -1, 4}, {20, 1, -1, 3}, {22, 1, -1, 1}, {23, 1, 0, 0}, {28, 4, 2, 0}, {33, 4, 1, 0}, {36, 4, 1, 0}, {39, 4, 1, 0}, {42, 4, 1, 0}, {105, 4, 2, 0}, {115, 4, 1, 0}, {118, 4, 1, 0}, {121, 4, 1, 0}, {123, 4, 1, 0}, {175, 4, 2, 0}, {185, 4, 1, 0}, {188, 4, 1, 0}, {191, 4, 1, 0}, {193, 4, 1, 0}, {225, 1, -1, -1}, {226, 1, -1, -3}, {227, 1, -1, -5}, {-1, 0, 0, 0}};
        // A looping script: it stops at frame 50, becomes shootable at step 51, turns on dropShot
        // and sideShot at steps 60 and 61 and ringShot at 115, and switches gridShot on and off
        // twice. The row at 450 jumps back to row 1. Because pattern rows toggle, each replay
        // flips patterns 7, 9 and 8, so they run on alternate passes, while gridShot's paired rows
        // stay balanced.
        attackScripts[21] = new short[][]{{0, 1, 0, 2}, {50, 1, 0, 0}, {50, 16, 0, 0}, {60, 4, 7, 0}, {60, 4, 9, 0}, {80, 1, 0, 1}, {110, 1, 0, 0}, {115, 4, 8, 0}, {155, 4, 10, 0}, {165, 4, 10, 0}, {185, 1, 0, 0}, {200, 1, -1, -1}, {235, 1, 0, 0}, {265, 4, 10, 0}, {275, 4, 10, 0}, {315, 1, 1, 0}, {380, 1, 0, 0}, {400, 1, -1, 0}, {430, 1, 0, 0}, {450, 2, 1, 0}, {-1, 0, 0, 0}};
        // A long looping script that cycles patterns 11 to 16 and brackets pattern 15 and 14 rows
        // with opcodes 18 and 17. Rows {301, 4, 11} and {300, 1, 1, 0} are out of frame order, so
        // that move runs at step 302. The row at 570 jumps to row 3, rewinding frameCount to 35.
        attackScripts[22] = new short[][]{{0, 1, 0, 4}, {20, 1, 0, 3}, {22, 1, 0, 2}, {35, 1, 0, 0}, {35, 16, 0, 0}, {40, 4, 11, 0}, {50, 18, 0, 0}, {50, 4, 15, 0}, {58, 17, 0, 0}, {59, 4, 15, 0}, {70, 18, 0, 0}, {70, 4, 14, 0}, {75, 17, 0, 0}, {76, 1, 0, 2}, {79, 4, 14, 0}, {95, 1, 0, 0}, {95, 4, 13, 0}, {101, 4, 11, 0}, {120, 1, -1, -1}, {155, 1, 0, 0}, {155, 4, 13, 0}, {165, 4, 16, 0}, {205, 4, 16, 0}, {240, 4, 11, 0}, {250, 18, 0, 0}, {250, 4, 15, 0}, {258, 17, 0, 0}, {259, 4, 15, 0}, {270, 18, 0, 0}, {270, 4, 14, 0}, {275, 17, 0, 0}, {279, 4, 14, 0}, {280, 4, 13, 0}, {280, 1, 2, 0}, {301, 4, 11, 0}, {300, 1, 1, 0}, {340, 1, 0, 0}, {345, 4, 13, 0}, {355, 4, 12, 0}, {410, 4, 12, 0}, {440, 4, 11, 0}, {450, 18, 0, 0}, {450, 4, 15, 0}, {458, 17, 0, 0}, {459, 4, 15, 0}, {470, 18, 0, 0}, {470, 4, 14, 0}, {475, 17, 0, 0}, {479, 4, 14, 0}, {480, 1, -1, 0}, {480, 4, 13, 0}, {501, 4, 11, 0}, {525, 1, 0, 0}, {525, 4, 13, 0}, {570, 2, 3, 0}, {-1, 0, 0, 0}};
        // Death runner for kinds 4, 6 and 8. Rows run one per step, so the item-and-effect rows
        // listed for frames 0..18 actually run at steps 3, 4, 5, 6, 8, 10 and on until the
        // schedule catches up. The effect-only rows then follow every 2 steps up to 68, while the
        // runner drifts down at 1.
        attackScripts[23] = new short[][]{{0, 1, 0, 1}, {0, 1, 0, 1}, {0, 15, 0, 0}, {0, 14, 0, 0}, {2, 14, 0, 0}, {4, 14, 0, 0}, {6, 14, 0, 0}, {8, 14, 0, 0}, {10, 14, 0, 0}, {12, 14, 0, 0}, {14, 14, 0, 0}, {16, 14, 0, 0}, {18, 14, 0, 0}, {20, 10, 0, 0}, {22, 10, 0, 0}, {24, 10, 0, 0}, {26, 10, 0, 0}, {28, 10, 0, 0}, {30, 10, 0, 0}, {32, 10, 0, 0}, {34, 10, 0, 0}, {36, 10, 0, 0}, {38, 10, 0, 0}, {40, 10, 0, 0}, {42, 10, 0, 0}, {44, 10, 0, 0}, {46, 10, 0, 0}, {48, 10, 0, 0}, {50, 10, 0, 0}, {52, 10, 0, 0}, {54, 10, 0, 0}, {56, 10, 0, 0}, {58, 10, 0, 0}, {60, 10, 0, 0}, {62, 10, 0, 0}, {64, 10, 0, 0}, {66, 10, 0, 0}, {68, 10, 0, 0}, {76, 11, 0, 0}, {-1, 0, 0, 0}};
        // Death runner for kinds 2 and 7: six item-and-effect rows, charging from step 3, and
        // deactivation at step 23, one step after the last spawn row at 22. Once charging is set,
        // updateBlink turns visible on and off each step until then.
        attackScripts[24] = new short[][]{{0, 1, 0, 1}, {0, 1, 0, 1}, {0, 14, 0, 0}, {0, 13, 0, 0}, {6, 14, 0, 0}, {10, 14, 0, 0}, {14, 14, 0, 0}, {18, 14, 0, 0}, {22, 14, 0, 0}, {22, 11, 0, 0}, {-1, 0, 0, 0}};
        // The jump at frame 230 targets row 3, the fireEscorts row, so every loop spawns the four
        // escorts again into SpriteRenderer.sprites[0..3].
        attackScripts[25] = new short[][]{{0, 1, 0, 2}, {68, 1, 0, 0}, {68, 9, 0, 0}, {100, 4, 21, 0}, {140, 4, 17, 0}, {150, 4, 17, 0}, {160, 4, 17, 0}, {170, 4, 17, 0}, {180, 4, 15, 0}, {210, 9, 0, 0}, {215, 4, 15, 0}, {230, 2, 3, 0}, {-1, 0, 0, 0}};
        // The closing {0, 11} row is always due, so the enemy deactivates on the step after the
        // last effect row.
        attackScripts[26] = new short[][]{{0, 1, 0, 0}, {0, 1, 0, 0}, {0, 15, 0, 0}, {2, 20, 16, 66}, {4, 20, 30, 56}, {6, 20, 18, 36}, {8, 20, 36, 28}, {10, 20, 18, 15}, {12, 20, 50, 6}, {14, 20, 64, 28}, {16, 20, 88, 28}, {18, 20, 112, 28}, {20, 20, 128, 12}, {22, 19, 164, 18}, {24, 19, 148, 34}, {26, 19, 163, 48}, {28, 19, 148, 60}, {30, 19, 164, 70}, {32, 19, 20, 68}, {34, 19, 156, 64}, {36, 19, 22, 44}, {38, 20, 154, 44}, {40, 19, 33, 20}, {42, 19, 138, 20}, {44, 19, 60, 12}, {46, 19, 110, 12}, {48, 20, 88, 8}, {50, 19, 88, 28}, {54, 19, 14, 12}, {54, 19, 162, 12}, {58, 19, 53, 18}, {58, 20, 130, 18}, {62, 19, 30, 45}, {62, 19, 146, 45}, {66, 19, 72, 10}, {66, 19, 116, 10}, {66, 19, 80, 28}, {66, 20, 116, 28}, {0, 11, 0, 0}, {-1, 0, 0, 0}};
        // Stops at 50, becomes shootable at 51, runs one rightSpray and one leftSpray cycle from
        // steps 60 and 61, then strafes at ±2 while repeating fanShot rows. The fan row for 120
        // runs at step 121 and the one for 140 at step 141, when the counter has reached 21 of
        // 0..23, so the second row stops the fan. The jump at 285 targets row 4, the leftSpray
        // row, so later passes never replay the rightSpray row.
        attackScripts[27] = new short[][]{{0, 1, 0, 2}, {50, 1, 0, 0}, {50, 16, 0, 0}, {60, 4, 18, 0}, {60, 4, 19, 0}, {120, 1, -2, 0}, {120, 4, 20, 0}, {140, 1, 2, 0}, {140, 4, 20, 0}, {155, 4, 20, 0}, {170, 4, 20, 0}, {180, 1, -2, 0}, {185, 4, 20, 0}, {200, 4, 20, 0}, {215, 4, 20, 0}, {220, 1, 2, 0}, {230, 4, 20, 0}, {245, 4, 20, 0}, {260, 1, -2, 0}, {260, 4, 20, 0}, {280, 1, 0, 0}, {285, 2, 4, 0}, {-1, 0, 0, 0}};
    }
}
