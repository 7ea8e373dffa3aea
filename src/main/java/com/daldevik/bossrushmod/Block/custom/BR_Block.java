/*
 * Runs a boss-rush arena on the server around one recorded block in the overworld. A start event
 * for a lone challenger or for a team clears the arena box, moves the players to the boss
 * coordinates in adventure mode and starts a tick countdown. When the countdown ends, buildentity
 * spawns the next boss from the configured list for the chosen difficulty; each boss death
 * advances currentIndex and restarts the countdown, and damage that takes a boss to half health
 * spawns four helpers once. A solo lethal hit, the challengers leaving the box, or clearing the
 * list ends the run with the rewards earned so far, and logouts end it without them. Initialize
 * then resets the static state that the handlers, the watcher threads and the delayed-reward
 * threads all share, while UniqueBlockData keeps the block position in saved data and a world tick
 * rotates the boss offered at difficulty 4.
 */
package com.daldevik.bossrushmod.Block.custom;

import com.daldevik.bossrushmod.Particle_Animation.Magic_Array;
import com.daldevik.bossrushmod.config.Config;
import com.daldevik.bossrushmod.data.BRPlayer_list;
import com.daldevik.bossrushmod.events.Button_move;
import com.daldevik.bossrushmod.events.EV_Configinit;
import com.daldevik.bossrushmod.events.More_move;
import com.daldevik.bossrushmod.items.BossrushItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "bossrush", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BR_Block extends Block {
    /**
     * HAS_DATA is a boolean block state property, registered in m_7926_ and set false in the
     * default state by the constructor; nothing in this class changes it afterwards.
     */
    public static final BooleanProperty HAS_DATA = BooleanProperty.m_61465_("has_data");
    /**
     * Boss types in fight order for difficulties 0 to 3, indexed by currentIndex, so a list of n
     * bosses makes a run of n fights. entitySequence_04 is instead the weekly pool, read at
     * weeklyBossIndex and then at fightBossIndex.
     */
    private static List<EntityType<?>> entitySequence = null;
    private static List<EntityType<?>> entitySequence_01 = null;
    private static List<EntityType<?>> entitySequence_02 = null;
    private static List<EntityType<?>> entitySequence_03 = null;
    private static List<EntityType<?>> entitySequence_04 = null;
    /**
     * Helper types summoned at half boss health for difficulties 0 to 3, indexed by currentIndex
     * like the boss lists, so entry i pairs with boss i. entityrandomlittle is the shared pool the
     * other two helpers are drawn from at random, and difficulty 4 has no helper list.
     */
    private static List<EntityType<?>> entitylittle = null;
    private static List<EntityType<?>> entitylittle_01 = null;
    private static List<EntityType<?>> entitylittle_02 = null;
    private static List<EntityType<?>> entitylittle_03 = null;
    private static List<EntityType<?>> entityrandomlittle = null;
    /**
     * Reward items per difficulty, paired by index with the item_number lists. For difficulties 0
     * to 3, entry i is paid once boss i has been beaten; Bonus_04 is read at fightBossIndex.
     */
    private static List<Item> Bonus = null;
    private static List<Item> Bonus_01 = null;
    private static List<Item> Bonus_02 = null;
    private static List<Item> Bonus_03 = null;
    private static List<Item> Bonus_04 = null;
    /**
     * Coordinate triples read as x, y and z at indexes 0, 1 and 2. boss_Coordinates is where
     * challengers are sent on start, and audience_Coordinates is where they and any bystanders are
     * sent out of the arena. BR_size holds the half-widths of the arena box around the block.
     */
    private static List<Integer> boss_Coordinates = null;
    private static List<Integer> audience_Coordinates = null;
    private static List<Integer> BR_size = null;
    /**
     * Boss health and attack additions, indexed by difficulty 0 to 4; the L lists hold the helper
     * additions and are read only at indexes 0 to 3.
     */
    private static List<Integer> BR_Healthy = null;
    private static List<Integer> BR_Attack = null;
    private static List<Integer> BR_LHealthy = null;
    private static List<Integer> BR_LAttack = null;
    /**
     * Index of the current boss in the difficulty's list. A value equal to the list size marks a
     * cleared sequence, and -1 marks the difficulty 4 boss as killed.
     */
    private static int currentIndex = 0;
    /**
     * UUID of the boss on the field, compared in the death and attack handlers to pick out events
     * that concern the boss.
     */
    private static UUID currentBossUuid = null;
    /**
     * UUIDs of helpers still counted as alive. Entries leave on death, or when
     * checkEntityUUIDsInAABB finds them outside the arena box, and the boss's protection in
     * onLivingHurt lasts only while this list is non-empty.
     */
    private static List<UUID> littlebossuuid = new ArrayList<>();
    /**
     * True when no run is active. start and morestart set it false and only Initialize sets it
     * back, so start requests are refused in between.
     */
    private static boolean sequenceComplete = true;
    private static int difficulty = 0;
    private static LivingEntity currentBoss = null;
    /**
     * Set once helpers have been summoned for the current boss, so that calllittleentity, which is
     * reached from every damage event, spawns them only once. It is cleared for each new boss.
     */
    private static boolean calllittle = false;
    /**
     * The lone challenger, or null in team runs and after a reset. Many branches tell a solo run
     * from a team run by this being non-null versus playerslist being non-empty.
     */
    private static ServerPlayer player = null;
    /**
     * playerslist holds every team member for messages and rewards. playerslistuuid holds only the
     * members still fighting: defeated or logged-out members leave it, and it is the list the team
     * watcher checks, so the run ends when nobody on it is left in the box.
     */
    private static List<ServerPlayer> playerslist = new ArrayList<>();
    private static List<UUID> playerslistuuid= new ArrayList<>();
    /**
     * Makes the half-health notice go out only once per boss.
     */
    private static boolean half = false;
    /**
     * Reward counts, read at the same index as the matching Bonus entry, so each list must be at
     * least as long as the entries actually paid.
     */
    private static List<Integer> item_number = new ArrayList<>();
    private static List<Integer> item_number_01 = new ArrayList<>();
    private static List<Integer> item_number_02 = new ArrayList<>();
    private static List<Integer> item_number_03 = new ArrayList<>();
    private static List<Integer> item_number_04 = new ArrayList<>();
    /**
     * Countdown length in ticks, taken from config; ticktime counts down from it while
     * countdownRunning is set. It has to be at least 1 for ticktime to reach 0 and spawn a boss at
     * difficulties 0 to 3.
     */
    private static int startticktime;
    private static int ticktime;
    private static boolean countdownRunning;
    /**
     * weeklyBossIndex is the rotating pick advanced by onWorldTick; fightBossIndex copies it when
     * the difficulty 4 boss spawns.
     */
    private static int weeklyBossIndex = 0;
    private static int fightBossIndex = 0;
    /**
     * Per-difficulty multiplier applied to the configured health additions of bosses and helpers.
     */
    private static List<Double> magnification = new ArrayList<>();

    /**
     * Starts the block with HAS_DATA false in its default state, which relies on m_7926_ having
     * added the property to the state definition.
     */
    public BR_Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HAS_DATA, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HAS_DATA);
    }

    /**
     * Reloads all config values whenever EV_Configinit is posted on the Forge bus.
     */
    @SubscribeEvent
    public static void onConfiginit(EV_Configinit event) {
        initConfig();
    }

    /**
     * Copies every config list into the static fields and resets the countdown, the half flag, the
     * boss index and both weekly indexes. sequenceComplete, player and the team lists are left as
     * they are. Config.gettime() must hold at least one value, because its first entry becomes the
     * countdown length.
     */
    private static void initConfig() {
       BR_Healthy = Config.getboss_healthy();
       BR_Attack = Config.getboss_attack();
        BR_LHealthy = Config.getlittle_healthy();
        BR_LAttack = Config.getlittle_attack();
        entitySequence = Config.getboss();
        entitySequence_01 = Config.getboss01();
        entitySequence_02 = Config.getboss02();
        entitySequence_03 = Config.getboss03();
        entitySequence_04 = Config.getboss04();
        entitylittle = Config.getlittleboss();
        entitylittle_01 = Config.getlittleboss01();
        entitylittle_02 = Config.getlittleboss02();
        entitylittle_03 = Config.getlittleboss03();
        entityrandomlittle = Config.getrandomlittleboss();
        boss_Coordinates = Config.getboss_Coordinates();
        audience_Coordinates = Config.getaudience_Coordinates();
        BR_size = Config.getbossrush_size();
        Bonus = Config.getRewardItems();
        Bonus_01 = Config.getRewardItems_01();
        Bonus_02 = Config.getRewardItems_02();
        Bonus_03 = Config.getRewardItems_03();
        Bonus_04 = Config.getRewardItems_04();
        startticktime = Config.gettime().get(0);
        currentIndex = 0;
        countdownRunning = false;
        half = false;
        magnification = Config.getmagnification();
        weeklyBossIndex = 0;
        fightBossIndex = 0;
        item_number = Config.getrewardnumber();
        item_number_01 = Config.getrewardnumber_01();
        item_number_02 = Config.getrewardnumber_02();
        item_number_03 = Config.getrewardnumber_03();
        item_number_04 = Config.getrewardnumber_04();
    }
    /**
     * Performs the same loading on the mod bus at common setup, so the fields are filled then and
     * not only when EV_Configinit is posted; initconfig repeats initConfig field for field.
     */
    @Mod.EventBusSubscriber(modid = "bossrush", bus = Mod.EventBusSubscriber.Bus.MOD)
    class BR_BlockSetupHandler {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            initconfig();
        }

        private static void initconfig() {
            BR_Healthy = Config.getboss_healthy();
            BR_Attack = Config.getboss_attack();
            BR_LHealthy = Config.getlittle_healthy();
            BR_LAttack = Config.getlittle_attack();
            entitySequence = Config.getboss();
            entitySequence_01 = Config.getboss01();
            entitySequence_02 = Config.getboss02();
            entitySequence_03 = Config.getboss03();
            entitySequence_04 = Config.getboss04();
            entitylittle = Config.getlittleboss();
            entitylittle_01 = Config.getlittleboss01();
            entitylittle_02 = Config.getlittleboss02();
            entitylittle_03 = Config.getlittleboss03();
            entityrandomlittle = Config.getrandomlittleboss();
            boss_Coordinates = Config.getboss_Coordinates();
            audience_Coordinates = Config.getaudience_Coordinates();
            BR_size = Config.getbossrush_size();
            Bonus = Config.getRewardItems();
            Bonus_01 = Config.getRewardItems_01();
            Bonus_02 = Config.getRewardItems_02();
            Bonus_03 = Config.getRewardItems_03();
            Bonus_04 = Config.getRewardItems_04();
            currentIndex = 0;
            countdownRunning = false;
            startticktime = Config.gettime().get(0);
            half = false;
            magnification = Config.getmagnification();
            weeklyBossIndex = 0;
            fightBossIndex = 0;
            item_number = Config.getrewardnumber();
            item_number_01 = Config.getrewardnumber_01();
            item_number_02 = Config.getrewardnumber_02();
            item_number_03 = Config.getrewardnumber_03();
            item_number_04 = Config.getrewardnumber_04();
        }
    }

    /**
     * Handles a solo start request. With no block recorded, the requester is told so; with a run
     * active, they are told one is running; otherwise the arena is cleared, the requester becomes
     * the challenger, and start watches them.
     */
    @SubscribeEvent
    public static void onButtonMove(Button_move event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel overworld = server.m_129783_();
        ServerLevel level = server.m_129880_(Level.f_46428_);
        // getUniqueBlockPosition reads the saved block position on each call and returns null when
        // none is recorded.
        if (getUniqueBlockPosition(overworld) != null) {
            if (!sequenceComplete) {
                Player requester = event.getPlayer();
                requester.m_213846_(Component.m_237115_("block.bossrushmod.havechallenge"));
            }
            if (sequenceComplete) {
                // Discards leftover entities and removes the two listed block types in the box
                // before the new run, so bosses or helpers from an earlier run do not remain.
                BR_remove();
                // The stored difficulty is one above the event's value. 0 to 3 select the staged
                // sequences and 4 is the single weekly boss.
                difficulty = event.getDifficulty() + 1;
                // The event's player is looked up again by UUID to get the ServerPlayer that is
                // stored as the challenger.
                player = server.m_6846_().m_11259_(event.getPlayer().m_20148_());
                // One challenge scroll is taken from the main-hand stack when that is what the
                // player holds; the run starts either way.
                if (player.m_21205_().m_41720_() == BossrushItems.CHALLENGE_SCROLL.get()) {
                    ItemStack heldItem = player.m_21120_(InteractionHand.MAIN_HAND);
                    heldItem.m_41774_(1);
                }
                if (level != null) {
                    // Sends the challenger to the boss coordinates while keeping their facing
                    // angles.
                    player.m_8999_(level, boss_Coordinates.get(0), boss_Coordinates.get(1), boss_Coordinates.get(2), player.m_146908_(), player.m_146909_());
                }
                setGameMode(player.m_20148_(),0);
                player.f_36095_.m_38946_();
                // Every other online player receives a clickable green message that runs the
                // tpauditorium command, with a hover tip.
                List<ServerPlayer> recipients = server.m_6846_().m_11314_().stream()
                        .filter(other -> other != player)
                        .toList();
                if (!recipients.isEmpty()) {
                    for (ServerPlayer recipient : recipients) {
                        recipient.m_240418_(Component.m_237115_("block.bossrushmod.recipients")
                                        .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131268_("green"))
                                                .m_131136_(true)
                                                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bossrush tpauditorium"))
                                                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                                        Component.m_237115_("block.bossrushmod.recipientstip")))),
                                false);
                    }
                }
                // Passes the box half-widths from BR_size, the same extents that BR_remove and
                // checkEntityUUIDsInAABB use.
                start(overworld, getUniqueBlockPosition(overworld), player.m_20148_(), BR_size.get(0), BR_size.get(1), BR_size.get(2));
            }
        }
        // Checked again after the start branch, so a request with no recorded block only ever gets
        // the noblock message.
        if (getUniqueBlockPosition(overworld) == null) {
            Player requester = event.getPlayer();
            requester.m_213846_(Component.m_237115_("block.bossrushmod.noblock"));
        }
    }

    /**
     * Handles a team start in the same order as onButtonMove, but over the event's player list.
     * Each member is moved, set to adventure and added to playerslistuuid, and that list itself,
     * not a copy, goes to morestart, so the defeats and logouts that shrink it are seen by the
     * watcher.
     */
    @SubscribeEvent
    public static void onMoreMove(More_move event) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel overworld = server.m_129783_();
        ServerLevel level = server.m_129880_(Level.f_46428_);
        if (getUniqueBlockPosition(overworld) != null) {
            if (!sequenceComplete) {
                List<ServerPlayer> players = event.getPlayers();
                for (ServerPlayer player : players) {
                    player.m_213846_(Component.m_237115_("block.bossrushmod.havechallenge"));
                }
            }
            if (sequenceComplete) {
                BR_remove();
                difficulty = event.getDifficulty() + 1;
                // playerslist becomes the event's own list object; logouts later remove members
                // from it.
                playerslist = event.getPlayers();
                for (ServerPlayer player : playerslist) {
                    if (player.m_21205_().m_41720_() == BossrushItems.CHALLENGE_SCROLL.get()) {
                        ItemStack heldItem = player.m_21120_(InteractionHand.MAIN_HAND);
                        heldItem.m_41774_(1);
                    }
                    if (level != null) {
                        player.m_8999_(level, boss_Coordinates.get(0), boss_Coordinates.get(1), boss_Coordinates.get(2), player.m_146908_(), player.m_146909_());
                    }
                    setGameMode(player.m_20148_(), 0);
                    playerslistuuid.add(player.m_20148_());
                    player.f_36095_.m_38946_();
                }
                // Team members are left out of the invitation, and everyone else online gets it.
                List<ServerPlayer> recipients = server.m_6846_().m_11314_().stream()
                        .filter(player -> !playerslist.contains(player))
                        .toList();
                if (!recipients.isEmpty()) {
                    for (ServerPlayer player : recipients) {
                        player.m_240418_(Component.m_237115_("block.bossrushmod.recipients")
                                        .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131268_("green"))
                                                .m_131136_(true)
                                                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bossrush tpauditorium"))
                                                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                                        Component.m_237115_("block.bossrushmod.recipientstip")))),
                                false);
                    }
                }
                morestart(overworld, getUniqueBlockPosition(overworld), playerslistuuid, BR_size.get(0), BR_size.get(1), BR_size.get(2));
            }
        }
        if (getUniqueBlockPosition(overworld) == null) {
            for (ServerPlayer player : event.getPlayers()) {
                player.m_213846_(Component.m_237115_("block.bossrushmod.noblock"));
            }
        }
    }

    /**
     * Run on the server thread for each look of the watcher. Every other player inside the box of
     * plus or minus x, y and z around the arena block is moved to the audience coordinates on each
     * call. Returns whether the challenger is still inside.
     */
    public static boolean hasPlayerInRange(Level world, BlockPos centerPos, UUID targetUuid, int x, int y, int z) {
        AABB checkArea = new AABB(
                centerPos.m_123341_() - x, centerPos.m_123342_() - y, centerPos.m_123343_() - z,
                centerPos.m_123341_() + x, centerPos.m_123342_() + y, centerPos.m_123343_() + z
        );
        // Collects the players found in the check area; bystanders are handled first and the
        // challenger second.
        List<Player> playersInRange = world.m_45976_(Player.class, checkArea);
        for (Player player : playersInRange) {
            if (!player.m_20148_().equals(targetUuid)) {
                player.m_213846_(Component.m_237115_("block.bossrushmod.placemove"));
                player.m_6021_(audience_Coordinates.get(0), audience_Coordinates.get(1), audience_Coordinates.get(2));
            }
        }
        // The check runs as a second pass so that every bystander is moved before the method
        // returns true.
        for (Player player : playersInRange) {
            if (player.m_20148_().equals(targetUuid)) {
                return true;
            }
        }
        // Also returns false when the challenger is offline or in another level, which ends the
        // solo watcher.
        return false;
    }

    /**
     * Team form of the box check, done in one pass. Anyone not in targetUuids is moved to the
     * audience coordinates, including members already taken off the list after a defeat, and it
     * returns true while at least one listed member is inside.
     */
    public static boolean hasmorePlayerInRange(Level world, BlockPos centerPos, List<UUID> targetUuids, int x, int y, int z) {
        AABB checkArea = new AABB(
                centerPos.m_123341_() - x, centerPos.m_123342_() - y, centerPos.m_123343_() - z,
                centerPos.m_123341_() + x, centerPos.m_123342_() + y, centerPos.m_123343_() + z
        );
        List<Player> playersInRange = world.m_45976_(Player.class, checkArea);
        boolean foundTargetPlayer = false;
        for (Player player : playersInRange) {
            if (targetUuids.contains(player.m_20148_())) {
                foundTargetPlayer = true;
            }else {
                player.m_213846_(Component.m_237115_("block.bossrushmod.placemove"));
                player.m_6021_(audience_Coordinates.get(0), audience_Coordinates.get(1), audience_Coordinates.get(2));
            }
        }
        return foundTargetPlayer;
    }

    /**
     * Mode 0 sets adventure and mode 1 sets survival; any other value, a missing server or an
     * offline UUID changes nothing.
     */
    public static void setGameMode(UUID uuid,int mode) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            ServerPlayer serverPlayer = server.m_6846_().m_11259_(uuid);
            if (serverPlayer == null) {return;}
            if (mode == 0) {serverPlayer.m_143403_(GameType.ADVENTURE);}
            if (mode == 1) {serverPlayer.m_143403_(GameType.SURVIVAL);}
        }
    }
    /**
     * Ignores client-side deaths. On the server, every death first prunes the helper list and then
     * checks whether the dead entity was the boss or a helper.
     */
    @SubscribeEvent
    public static void onEntityDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        LivingEntity entity = event.getEntity();
        UUID entityUUID = entity.m_20148_();
        // Pruning drops helpers that left the arena box or were removed without dying, since the
        // protection condition in onLivingHurt looks only at whether this list is empty.
        checkEntityUUIDsInAABB(littlebossuuid);
        // For difficulties 0 to 3, the next boss follows a new countdown, with the helper and half
        // flags cleared so that boss can summon again. For difficulty 4, currentIndex becomes -1
        // and buildentity is called at once, which spawns nothing and takes the success path.
        if (currentBossUuid == entityUUID) {
            if (difficulty !=4) {
            calllittle = false;
            currentBoss = null;
            currentIndex++;
            ticktime = startticktime;
            countdownRunning = true;
            half = false;}
            else {currentIndex = -1;currentBoss = null;buildentity();}
        }
        if (littlebossuuid.contains(entityUUID)) {
            littlebossuuid.remove(entityUUID);
        }
    }
    /**
     * Keeps only the entries whose living entity is inside the arena box right now. With no server
     * or no recorded block, the list is left unchanged.
     */
    public static void checkEntityUUIDsInAABB(List<UUID> entityuuidList) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        ServerLevel overworld = server.m_129783_();
        if (getUniqueBlockPosition(overworld) != null) {
            AABB arenaBox = new AABB(
                    getUniqueBlockPosition(overworld).m_123341_() - BR_size.get(0), getUniqueBlockPosition(overworld).m_123342_() - BR_size.get(1), getUniqueBlockPosition(overworld).m_123343_() - BR_size.get(2),
                    getUniqueBlockPosition(overworld).m_123341_() + BR_size.get(0), getUniqueBlockPosition(overworld).m_123342_() + BR_size.get(1), getUniqueBlockPosition(overworld).m_123343_() + BR_size.get(2)
            );
            List<Entity> entitiesInRange = overworld.m_45933_(null, arenaBox);
            List<UUID> uuidList = new ArrayList<>();
            for (Entity entity : entitiesInRange) {
                if (entity instanceof LivingEntity) {
                    uuidList.add(entity.m_20148_());
                }
            }
            // A set gives quick lookups while removeIf walks the list.
            Set<UUID> uuidsInArena = Set.copyOf(uuidList);
            entityuuidList.removeIf(uuid -> !uuidsInArena.contains(uuid));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Countdown driven once per server tick while countdownRunning is set. At 100, 80, 60, 40
        // and 20 ticks left it shows ticktime / 20 seconds (100 gives 5). Reaching 0 spawns the
        // next boss and stops the countdown.
        if (event.phase == TickEvent.Phase.START && countdownRunning) {
            if (ticktime == 100 || ticktime == 80 || ticktime == 60 || ticktime == 40 || ticktime == 20) {
                if (player != null) {
                    player.m_240418_(Component.m_237110_("block.bossrushmod.bossbuildtime",ticktime / 20), true);
                    // At difficulty 4, each threshold also sends one of five chat lines. At 20,
                    // ticktime jumps to -1, so the decrement below gives -2 and a second phase
                    // starts instead of reaching 0.
                    if (difficulty ==4 && ticktime == 100){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_01"), false);
                    }
                    if (difficulty ==4 && ticktime == 80){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_02"), false);
                    }
                    if (difficulty ==4 && ticktime == 60){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_03"), false);
                    }
                    if (difficulty ==4 && ticktime == 40){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_04"), false);
                    }
                    if (difficulty ==4 && ticktime == 20){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_05"), false);
                        ticktime = -1;
                    }
                }
                // Team runs get the same messages for every listed member. The jump to -1 is made
                // once, after the loop, so every member sees the threshold before it changes.
                if (!playerslist.isEmpty()){
                    for (ServerPlayer player : playerslist) {
                        player.m_240418_(Component.m_237110_("block.bossrushmod.bossbuildtime",ticktime / 20), true);
                        if (difficulty ==4 && ticktime == 100){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_01"), false);
                        }
                        if (difficulty ==4 && ticktime == 80){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_02"), false);
                        }
                        if (difficulty ==4 && ticktime == 60){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_03"), false);
                        }
                        if (difficulty ==4 && ticktime == 40){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_04"), false);
                        }
                        if (difficulty ==4 && ticktime == 20){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_05"), false);
                        }
                    }
                    if (difficulty ==4 && ticktime == 20){ticktime = -1;}
                }
            }
            ticktime--;
            // With a countdown of at least 20 ticks, only difficulty 4 gets here. From -2 the
            // count passes -20, -40 and so on, shown as -(ticktime / 20), so the seconds go up
            // from 1 to 5. At -100 ticktime is set to 0, and the check below spawns the boss in
            // the same tick, 98 ticks after the threshold at 20, against 19 ticks at the other
            // difficulties.
            if (ticktime == -20 || ticktime == -40 || ticktime == -60 || ticktime == -80 || ticktime == -100) {
                if (player != null) {
                    player.m_240418_(Component.m_237110_("block.bossrushmod.bossbuildtime",-(ticktime / 20)), true);
                    if (difficulty ==4 && ticktime == -20){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_06"), false);
                    }
                    if (difficulty ==4 && ticktime == -40){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_07"), false);
                    }
                    if (difficulty ==4 && ticktime == -60){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_08"), false);
                    }
                    if (difficulty ==4 && ticktime == -80){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_09"), false);
                    }
                    if (difficulty ==4 && ticktime == -100){
                        player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_10"), false);
                        ticktime = 0;}
                }
                if (!playerslist.isEmpty()){
                    for (ServerPlayer player : playerslist) {
                        player.m_240418_(Component.m_237110_("block.bossrushmod.bossbuildtime",-(ticktime / 20)), true);
                        if (difficulty ==4 && ticktime == -20){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_06"), false);
                        }
                        if (difficulty ==4 && ticktime == -40){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_07"), false);
                        }
                        if (difficulty ==4 && ticktime == -60){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_08"), false);
                        }
                        if (difficulty ==4 && ticktime == -80){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_09"), false);
                        }
                        // Team members also get a final 0 on the overlay line, and the reset to 0
                        // happens after the loop so each member gets the same lines.
                        if (difficulty ==4 && ticktime == -100){
                            player.m_240418_(Component.m_237115_("block.bossrushmod.onlybossbuildtime_10"), false);
                            player.m_240418_(Component.m_237110_("block.bossrushmod.bossbuildtime",0), true);
                        }
                    }
                    if (difficulty ==4 && ticktime == -100){ticktime = 0;}
                }
            }
            // Zero means the countdown is over: the next boss spawns, or, past the end of the
            // list, the success path begins. The countdown then stays off until a boss death
            // restarts it.
            if (ticktime == 0) {
                buildentity();
                countdownRunning = false;
            }
        }
    }

    /**
     * Runs before other listeners. An attack between two team members who are both still fighting
     * is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player hurtPlayer && event.getSource().m_7639_() instanceof Player attacker) {
            if (playerslistuuid.contains(attacker.m_20148_()) && playerslistuuid.contains(hurtPlayer.m_20148_())) {event.setCanceled(true);}
        }
        // While the boss is at or below half health, with helpers summoned and still listed,
        // attacks on the boss are cancelled, and in a solo run so are the boss's attacks on the
        // challenger. Example: a boss with 400 maximum health becomes immune at 200 or less until
        // the helper list is empty.
        if (currentBoss != null && currentBoss.m_21223_() <= currentBoss.m_21233_() / 2.0F && calllittle && !littlebossuuid.isEmpty()) {
            if (currentBossUuid != null && event.getEntity().m_20148_() == currentBossUuid) {
                event.setCanceled(true);
            }
            if (event.getSource().m_7639_() != null && player != null &&event.getEntity().m_20148_()== player.m_20148_() && event.getSource().m_7639_().m_20148_() == currentBossUuid) {event.setCanceled(true);}
        }
    }

    /**
     * Checked on every damage event in the world, not just the boss's. The first damage that finds
     * the boss at half health or below summons the helpers and, through the half flag, sends the
     * notice once.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        if (currentBoss != null && currentBoss.m_21223_() <= currentBoss.m_21233_() / 2.0F) {
            calllittleentity();
            if (!half){
                if (player != null){
                    player.m_213846_(Component.m_237115_("block.bossrushmod.halfbosshealthy"));
                    half = true;
                } if (!playerslist.isEmpty()){
                    for (ServerPlayer member : playerslist) {
                        member.m_213846_(Component.m_237115_("block.bossrushmod.halfbosshealthy"));
                    }
                    half = true;
                }
            }
        }
        // Lethal damage to the solo challenger is cancelled and turned into a failed run: health
        // is restored, and they are moved out, switched to survival and paid for the bosses beaten
        // so far. giveBonus must run before Initialize clears difficulty, currentIndex and player,
        // and BR_remove clears the arena after both. Example: 6 health and an incoming 6 counts as
        // lethal.
        if (event.getEntity() instanceof Player hurtPlayer) {
            if (player != null && player.m_20148_().equals(hurtPlayer.m_20148_())) {
                double currentHealth = player.m_21223_();
                double damageAmount = event.getAmount();
                if (damageAmount >= currentHealth) {
                    event.setCanceled(true);
                    player.m_21153_(player.m_21233_());
                    player.m_6021_(audience_Coordinates.get(0), audience_Coordinates.get(1), audience_Coordinates.get(2));
                    player.m_213846_(Component.m_237115_("block.bossrushmod.onlychallengefail"));
                    setGameMode(player.m_20148_(),1);
                    giveBonus();
                    Initialize();
                    BR_remove();
                }
            }
            // A team member taking lethal damage leaves the fight alone. They are moved out and
            // taken off playerslistuuid but stay in playerslist, so they still get countdown
            // messages and share the rewards when the run ends. Once the last fighter is removed,
            // the team watcher finds nobody listed in the box and ends the run.
            if (playerslistuuid.contains(hurtPlayer.m_20148_())) {
                double currentHealth = hurtPlayer.m_21223_();
                double damageAmount = event.getAmount();
                if (damageAmount >= currentHealth) {
                    event.setCanceled(true);
                    hurtPlayer.m_21153_(hurtPlayer.m_21233_());
                    hurtPlayer.m_6021_(audience_Coordinates.get(0), audience_Coordinates.get(1), audience_Coordinates.get(2));
                    hurtPlayer.m_213846_(Component.m_237115_("block.bossrushmod.morechallengefail"));
                    setGameMode(hurtPlayer.m_20148_(),1);
                    playerslistuuid.remove(hurtPlayer.m_20148_());

                }
            }
        }
    }

    /**
     * Spawns the four helpers for the current boss, all two blocks above the arena block. Two are
     * copies of the helper at currentIndex, placed at x+2 and z±2, and two are random picks from
     * entityrandomlittle at x-2 and z±2; every UUID is recorded in littlebossuuid.
     */
    public static void calllittleentity(){
        if (calllittle) {return;}
        if (!calllittle) {
            Random random = new Random();
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            ServerLevel overworld = server.m_129783_();
            BlockPos pos = getUniqueBlockPosition(overworld);
            if (difficulty == 0 && currentIndex < entitylittle.size()) {
                EntityType<?> fixed_01 = entitylittle.get(currentIndex);
                EntityType<?> fixed_02 = entitylittle.get(currentIndex);
                EntityType<?> random_01 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                EntityType<?> random_02 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                Entity entity_fixed_01 = fixed_01.m_20615_(overworld);
                Entity entity_fixed_02 = fixed_02.m_20615_(overworld);
                Entity entity_random_01 = random_01.m_20615_(overworld);
                Entity entity_random_02 = random_02.m_20615_(overworld);
                entity_fixed_01.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_fixed_02.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                entity_random_01.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_random_02.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                overworld.m_7967_(entity_fixed_01);
                overworld.m_7967_(entity_fixed_02);
                overworld.m_7967_(entity_random_01);
                overworld.m_7967_(entity_random_02);
                littlebossuuid.add(entity_fixed_01.m_20148_());
                littlebossuuid.add(entity_fixed_02.m_20148_());
                littlebossuuid.add(entity_random_01.m_20148_());
                littlebossuuid.add(entity_random_02.m_20148_());
                // Stats are changed only when all four are living entities. All four get the same
                // maximum health, worked out from the first fixed helper's own maximum: with a
                // base of 20, an addition of 10 and a multiplier of 1.5, a solo run gives 20 + 15
                // = 35, and a team of 3 gives 20 + 45 = 65.
                if (entity_fixed_01 instanceof LivingEntity lentity_fixed_01 && entity_fixed_02 instanceof LivingEntity lentity_fixed_02 && entity_random_01 instanceof LivingEntity lentity_random_01 && entity_random_02 instanceof LivingEntity lentity_random_02) {
                    AttributeInstance attackDamageAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_03 = lentity_random_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_04 = lentity_random_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance maxHealthAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_03 = lentity_random_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_04 = lentity_random_02.m_21051_(Attributes.f_22276_);
                    // Health is changed only if the first helper has the health attribute, and
                    // each helper is then filled to the new maximum so it takes effect at once.
                    if (maxHealthAttr_01 != null) {
                        double newMaxHealth = 0;
                        if (player != null) {
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(0) * magnification.get(0);
                        }
                        if (!playerslist.isEmpty()){
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(0) * magnification.get(0)* playerslist.size();
                        }
                        maxHealthAttr_01.m_22100_(newMaxHealth);
                        maxHealthAttr_02.m_22100_(newMaxHealth);
                        maxHealthAttr_03.m_22100_(newMaxHealth);
                        maxHealthAttr_04.m_22100_(newMaxHealth);
                        lentity_fixed_01.m_21153_((float)newMaxHealth);
                        lentity_fixed_02.m_21153_((float)newMaxHealth);
                        lentity_random_01.m_21153_((float)newMaxHealth);
                        lentity_random_02.m_21153_((float)newMaxHealth);
                    }
                    // Each helper's attack rises by the same configured amount over its own
                    // current value; whether any of them is changed is decided by the first
                    // helper's attribute.
                    if (attackDamageAttr_01 != null) {
                        attackDamageAttr_01.m_22100_(attackDamageAttr_01.m_22135_() + BR_LAttack.get(0));
                        attackDamageAttr_02.m_22100_(attackDamageAttr_02.m_22135_() + BR_LAttack.get(0));
                        attackDamageAttr_03.m_22100_(attackDamageAttr_03.m_22135_() + BR_LAttack.get(0));
                        attackDamageAttr_04.m_22100_(attackDamageAttr_04.m_22135_() + BR_LAttack.get(0));
                    }
                }
            }
            // Same as the difficulty 0 branch, with entitylittle_01 and config index 1.
            if (difficulty == 1 && currentIndex < entitylittle_01.size()) {
                EntityType<?> fixed_01 = entitylittle_01.get(currentIndex);
                EntityType<?> fixed_02 = entitylittle_01.get(currentIndex);
                EntityType<?> random_01 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                EntityType<?> random_02 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                Entity entity_fixed_01 = fixed_01.m_20615_(overworld);
                Entity entity_fixed_02 = fixed_02.m_20615_(overworld);
                Entity entity_random_01 = random_01.m_20615_(overworld);
                Entity entity_random_02 = random_02.m_20615_(overworld);
                entity_fixed_01.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_fixed_02.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                entity_random_01.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_random_02.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                overworld.m_7967_(entity_fixed_01);
                overworld.m_7967_(entity_fixed_02);
                overworld.m_7967_(entity_random_01);
                overworld.m_7967_(entity_random_02);
                littlebossuuid.add(entity_fixed_01.m_20148_());
                littlebossuuid.add(entity_fixed_02.m_20148_());
                littlebossuuid.add(entity_random_01.m_20148_());
                littlebossuuid.add(entity_random_02.m_20148_());
                if (entity_fixed_01 instanceof LivingEntity lentity_fixed_01 && entity_fixed_02 instanceof LivingEntity lentity_fixed_02 && entity_random_01 instanceof LivingEntity lentity_random_01 && entity_random_02 instanceof LivingEntity lentity_random_02) {
                    AttributeInstance attackDamageAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_03 = lentity_random_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_04 = lentity_random_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance maxHealthAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_03 = lentity_random_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_04 = lentity_random_02.m_21051_(Attributes.f_22276_);
                    if (maxHealthAttr_01 != null) {
                        double newMaxHealth = 0;
                        if (player != null) {
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(1) * magnification.get(1);
                        }
                        if (!playerslist.isEmpty()){
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(1) * magnification.get(1)* playerslist.size();
                        }                        maxHealthAttr_01.m_22100_(newMaxHealth);
                        maxHealthAttr_02.m_22100_(newMaxHealth);
                        maxHealthAttr_03.m_22100_(newMaxHealth);
                        maxHealthAttr_04.m_22100_(newMaxHealth);
                        lentity_fixed_01.m_21153_((float)newMaxHealth);
                        lentity_fixed_02.m_21153_((float)newMaxHealth);
                        lentity_random_01.m_21153_((float)newMaxHealth);
                        lentity_random_02.m_21153_((float)newMaxHealth);
                    }
                    if (attackDamageAttr_01 != null) {
                        attackDamageAttr_01.m_22100_(attackDamageAttr_01.m_22135_() + BR_LAttack.get(1));
                        attackDamageAttr_02.m_22100_(attackDamageAttr_02.m_22135_() + BR_LAttack.get(1));
                        attackDamageAttr_03.m_22100_(attackDamageAttr_03.m_22135_() + BR_LAttack.get(1));
                        attackDamageAttr_04.m_22100_(attackDamageAttr_04.m_22135_() + BR_LAttack.get(1));
                    }
                }
            }
            // Same as the difficulty 0 branch, with entitylittle_02 and config index 2.
            if (difficulty == 2 && currentIndex < entitylittle_02.size()) {
                EntityType<?> fixed_01 = entitylittle_02.get(currentIndex);
                EntityType<?> fixed_02 = entitylittle_02.get(currentIndex);
                EntityType<?> random_01 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                EntityType<?> random_02 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                Entity entity_fixed_01 = fixed_01.m_20615_(overworld);
                Entity entity_fixed_02 = fixed_02.m_20615_(overworld);
                Entity entity_random_01 = random_01.m_20615_(overworld);
                Entity entity_random_02 = random_02.m_20615_(overworld);
                entity_fixed_01.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_fixed_02.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                entity_random_01.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_random_02.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                overworld.m_7967_(entity_fixed_01);
                overworld.m_7967_(entity_fixed_02);
                overworld.m_7967_(entity_random_01);
                overworld.m_7967_(entity_random_02);
                littlebossuuid.add(entity_fixed_01.m_20148_());
                littlebossuuid.add(entity_fixed_02.m_20148_());
                littlebossuuid.add(entity_random_01.m_20148_());
                littlebossuuid.add(entity_random_02.m_20148_());
                if (entity_fixed_01 instanceof LivingEntity lentity_fixed_01 && entity_fixed_02 instanceof LivingEntity lentity_fixed_02 && entity_random_01 instanceof LivingEntity lentity_random_01 && entity_random_02 instanceof LivingEntity lentity_random_02) {
                    AttributeInstance attackDamageAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_03 = lentity_random_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_04 = lentity_random_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance maxHealthAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_03 = lentity_random_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_04 = lentity_random_02.m_21051_(Attributes.f_22276_);
                    if (maxHealthAttr_01 != null) {
                        double newMaxHealth = 0;
                        if (player != null) {
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(2) * magnification.get(2);
                        }
                        if (!playerslist.isEmpty()){
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(2) * magnification.get(2)* playerslist.size();
                        }
                        maxHealthAttr_01.m_22100_(newMaxHealth);
                        maxHealthAttr_02.m_22100_(newMaxHealth);
                        maxHealthAttr_03.m_22100_(newMaxHealth);
                        maxHealthAttr_04.m_22100_(newMaxHealth);
                        lentity_fixed_01.m_21153_((float)newMaxHealth);
                        lentity_fixed_02.m_21153_((float)newMaxHealth);
                        lentity_random_01.m_21153_((float)newMaxHealth);
                        lentity_random_02.m_21153_((float)newMaxHealth);
                    }
                    if (attackDamageAttr_01 != null) {
                        attackDamageAttr_01.m_22100_(attackDamageAttr_01.m_22135_() + BR_LAttack.get(2));
                        attackDamageAttr_02.m_22100_(attackDamageAttr_02.m_22135_() + BR_LAttack.get(2));
                        attackDamageAttr_03.m_22100_(attackDamageAttr_03.m_22135_() + BR_LAttack.get(2));
                        attackDamageAttr_04.m_22100_(attackDamageAttr_04.m_22135_() + BR_LAttack.get(2));
                    }
                }
            }
            // Same as the difficulty 0 branch, with entitylittle_03 and config index 3.
            if (difficulty == 3 && currentIndex < entitylittle_03.size()) {
                EntityType<?> fixed_01 = entitylittle_03.get(currentIndex);
                EntityType<?> fixed_02 = entitylittle_03.get(currentIndex);
                EntityType<?> random_01 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                EntityType<?> random_02 = entityrandomlittle.get(random.nextInt(entityrandomlittle.size()));
                Entity entity_fixed_01 = fixed_01.m_20615_(overworld);
                Entity entity_fixed_02 = fixed_02.m_20615_(overworld);
                Entity entity_random_01 = random_01.m_20615_(overworld);
                Entity entity_random_02 = random_02.m_20615_(overworld);
                entity_fixed_01.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_fixed_02.m_6034_(pos.m_123341_() + 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                entity_random_01.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() + 2);
                entity_random_02.m_6034_(pos.m_123341_() - 2, pos.m_123342_() + 2, pos.m_123343_() - 2);
                overworld.m_7967_(entity_fixed_01);
                overworld.m_7967_(entity_fixed_02);
                overworld.m_7967_(entity_random_01);
                overworld.m_7967_(entity_random_02);
                littlebossuuid.add(entity_fixed_01.m_20148_());
                littlebossuuid.add(entity_fixed_02.m_20148_());
                littlebossuuid.add(entity_random_01.m_20148_());
                littlebossuuid.add(entity_random_02.m_20148_());
                if (entity_fixed_01 instanceof LivingEntity lentity_fixed_01 && entity_fixed_02 instanceof LivingEntity lentity_fixed_02 && entity_random_01 instanceof LivingEntity lentity_random_01 && entity_random_02 instanceof LivingEntity lentity_random_02) {
                    AttributeInstance attackDamageAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_03 = lentity_random_01.m_21051_(Attributes.f_22281_);
                    AttributeInstance attackDamageAttr_04 = lentity_random_02.m_21051_(Attributes.f_22281_);
                    AttributeInstance maxHealthAttr_01 = lentity_fixed_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_02 = lentity_fixed_02.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_03 = lentity_random_01.m_21051_(Attributes.f_22276_);
                    AttributeInstance maxHealthAttr_04 = lentity_random_02.m_21051_(Attributes.f_22276_);
                    if (maxHealthAttr_01 != null) {
                        double newMaxHealth = 0;
                        if (player != null) {
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(3) * magnification.get(3);
                        }
                        if (!playerslist.isEmpty()){
                            newMaxHealth = lentity_fixed_01.m_21233_() + BR_LHealthy.get(3) * magnification.get(3)* playerslist.size();
                        }
                        maxHealthAttr_01.m_22100_(newMaxHealth);
                        maxHealthAttr_02.m_22100_(newMaxHealth);
                        maxHealthAttr_03.m_22100_(newMaxHealth);
                        maxHealthAttr_04.m_22100_(newMaxHealth);
                        lentity_fixed_01.m_21153_((float)newMaxHealth);
                        lentity_fixed_02.m_21153_((float)newMaxHealth);
                        lentity_random_01.m_21153_((float)newMaxHealth);
                        lentity_random_02.m_21153_((float)newMaxHealth);
                    }
                    if (attackDamageAttr_01 != null) {
                        attackDamageAttr_01.m_22100_(attackDamageAttr_01.m_22135_() + BR_LAttack.get(3));
                        attackDamageAttr_02.m_22100_(attackDamageAttr_02.m_22135_() + BR_LAttack.get(3));
                        attackDamageAttr_03.m_22100_(attackDamageAttr_03.m_22135_() + BR_LAttack.get(3));
                        attackDamageAttr_04.m_22100_(attackDamageAttr_04.m_22135_() + BR_LAttack.get(3));
                    }
                }
            }
            // If the helper list is still empty, for example at difficulty 4 or with currentIndex
            // past the helper list, calllittle goes back to false and the next damage event tries
            // again.
            calllittle = true;
            if (littlebossuuid.isEmpty()) {calllittle = false;}
        }
    }

    /**
     * Marks a challenge as running, starts the countdown and watches once a second from a separate
     * thread, which hands each look and the ending to the server thread. When the challenger
     * leaves the box this counts as escaping: rewards for bosses beaten so far, reset and arena
     * clear. After a reset player is null, so a later exit from the box does nothing more.
     */
    public static void start(Level world, BlockPos centerPos, UUID targetUuid, int x, int y, int z) {
        sequenceComplete = false;
        ticktime = startticktime;
        countdownRunning = true;
        Thread watcher = new Thread(() -> {
            try {
                // supplyAsync with the server as executor runs each look on the server thread, and
                // join blocks the watcher until it returns, so looks come about a second apart
                // plus the wait for the server thread.
                while (CompletableFuture.supplyAsync(() -> hasPlayerInRange(world, centerPos, targetUuid, x, y, z), world.m_7654_()).join()) {
                    Thread.sleep(1000);
                }
                world.m_7654_().execute(() -> {
                if (player != null){
                    player.m_213846_(Component.m_237115_("block.bossrushmod.playerescape"));
                    setGameMode(player.m_20148_(),1);
                    giveBonus();
                    Initialize();
                    BR_remove();}});
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set on the watcher thread after it stops.
                Thread.currentThread().interrupt();
            }
        });
        // A look handed over while the server stops is never run, so the waiting watcher must
        // not keep the game open.
        watcher.setDaemon(true);
        watcher.start();
    }

    /**
     * Team watcher. The run ends only when no listed player is left in the box. If the whole team
     * has logged out, the run it watches is still the current one (its list not yet replaced by
     * Initialize), so it is reset and the arena cleared.
     */
    public static void morestart(Level world, BlockPos centerPos, List<UUID> targetUuids, int x, int y, int z) {
        sequenceComplete = false;
        ticktime = startticktime;
        countdownRunning = true;
        Thread watcher = new Thread(() -> {
            try {
                // Same timing as the solo watcher. targetUuids is the live playerslistuuid, so
                // members removed after a defeat or logout stop counting.
                while (CompletableFuture.supplyAsync(() -> hasmorePlayerInRange(world, centerPos, targetUuids, x, y, z), world.m_7654_()).join()) {
                    Thread.sleep(1000);
                }
                world.m_7654_().execute(() -> {
                // The players are read from playerslist at the end, not from the watcher's own
                // list, so members defeated earlier are also set back to survival and rewarded.
                if (!playerslist.isEmpty()) {
                    for (ServerPlayer player : playerslist) {
                        player.m_213846_(Component.m_237115_("block.bossrushmod.allplayerleave"));
                        setGameMode(player.m_20148_(),1);
                    }
                    givemoreBonus();
                    Initialize();
                    BR_remove();
                } else if (targetUuids == playerslistuuid) {Initialize(); BR_remove();}});
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        watcher.setDaemon(true);
        watcher.start();
    }

    /**
     * Plays the summon animation at the block, then spawns the boss two blocks above it and sets
     * its health and attack: at difficulties 0 to 3 the boss at currentIndex, and at difficulty 4
     * the weekly pick. Once the index is past the list, or -1 at difficulty 4, no boss spawns and
     * the solo or team success path starts instead.
     */
    public static void buildentity() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel overworld = server.m_129783_();
        BlockPos pos = getUniqueBlockPosition(overworld);
        // The animation plays on every call, including the last one, which spawns no boss.
        Magic_Array.executeSummonSequence(overworld,pos);
        if (difficulty == 0 && currentIndex < entitySequence.size()) {
            calllittle = false;
            EntityType<?> entityType = entitySequence.get(currentIndex);
            Entity entity = entityType.m_20615_(overworld);
            if (entity instanceof LivingEntity living) {
                // currentBoss is set only for living entities, while currentBossUuid is updated
                // for any spawned entity.
                currentBoss = living;
            }
            entity.m_6034_(pos.m_123341_(), pos.m_123342_() + 2, pos.m_123343_());
            overworld.m_7967_(entity);
            currentBossUuid = entity.m_20148_();
            if (entity instanceof LivingEntity livingEntity) {
                AttributeInstance attackDamageAttr = livingEntity.m_21051_(Attributes.f_22281_);
                AttributeInstance maxHealthAttr = livingEntity.m_21051_(Attributes.f_22276_);
                // The new maximum adds the configured health times the multiplier, and in a team
                // run also times the team size, to the boss's own maximum; a configured 0 keeps
                // the boss's own value. Example: base 300, addition 200, multiplier 1.0 and a team
                // of 2 give 300 + 400 = 700. Health is then filled to that maximum.
                if (maxHealthAttr != null) {
                    double newMaxHealth = 0;
                    if (player != null) {
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(0) * magnification.get(0);
                    }
                    if (!playerslist.isEmpty()){
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(0) * magnification.get(0)* playerslist.size();
                    }
                    if (BR_Healthy.get(0) == 0){newMaxHealth = livingEntity.m_21233_();}
                    maxHealthAttr.m_22100_(newMaxHealth);
                    livingEntity.m_21153_((float)newMaxHealth);
                }
                // Attack gets the configured addition over the attribute's current value.
                if (attackDamageAttr != null) {attackDamageAttr.m_22100_(attackDamageAttr.m_22135_() + BR_Attack.get(0));}
            }
        }
        // Same as the difficulty 0 branch, with entitySequence_01 and config index 1.
        if (difficulty == 1 && currentIndex < entitySequence_01.size()) {
            calllittle = false;
            EntityType<?> entityType = entitySequence_01.get(currentIndex);
            Entity entity = entityType.m_20615_(overworld);
            if (entity instanceof LivingEntity living) {
                currentBoss = living;
            }
            entity.m_6034_(pos.m_123341_(), pos.m_123342_() + 2, pos.m_123343_());
            overworld.m_7967_(entity);
            currentBossUuid = entity.m_20148_();
            if (entity instanceof LivingEntity livingEntity) {
                AttributeInstance attackDamageAttr = livingEntity.m_21051_(Attributes.f_22281_);
                AttributeInstance maxHealthAttr = livingEntity.m_21051_(Attributes.f_22276_);
                if (maxHealthAttr != null) {
                    double newMaxHealth = 0;
                    if (player != null) {
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(1) * magnification.get(1);
                    }
                    if (!playerslist.isEmpty()){
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(1) * magnification.get(1)* playerslist.size();
                    }
                    if (BR_Healthy.get(1) == 0){newMaxHealth = livingEntity.m_21233_();}
                    maxHealthAttr.m_22100_(newMaxHealth);
                    livingEntity.m_21153_((float)newMaxHealth);
                }
                if (attackDamageAttr != null) {attackDamageAttr.m_22100_(attackDamageAttr.m_22135_() + BR_Attack.get(1));}
            }
        }
        // Same as the difficulty 0 branch, with entitySequence_02 and config index 2.
        if (difficulty == 2 && currentIndex < entitySequence_02.size()) {
            calllittle = false;
            EntityType<?> entityType = entitySequence_02.get(currentIndex);
            Entity entity = entityType.m_20615_(overworld);
            if (entity instanceof LivingEntity living) {
                currentBoss = living;
            }
            entity.m_6034_(pos.m_123341_(), pos.m_123342_() + 2, pos.m_123343_());
            overworld.m_7967_(entity);
            currentBossUuid = entity.m_20148_();
            if (entity instanceof LivingEntity livingEntity) {
                AttributeInstance attackDamageAttr = livingEntity.m_21051_(Attributes.f_22281_);
                AttributeInstance maxHealthAttr = livingEntity.m_21051_(Attributes.f_22276_);
                if (maxHealthAttr != null) {
                    double newMaxHealth = 0;
                    if (player != null) {
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(2) * magnification.get(2);
                    }
                    if (!playerslist.isEmpty()){
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(2) * magnification.get(2)* playerslist.size();
                    }
                    if (BR_Healthy.get(2) == 0){newMaxHealth = livingEntity.m_21233_();}
                    maxHealthAttr.m_22100_(newMaxHealth);
                    livingEntity.m_21153_((float)newMaxHealth);
                }
                if (attackDamageAttr != null) {attackDamageAttr.m_22100_(attackDamageAttr.m_22135_() + BR_Attack.get(2));}
            }
        }
        // Same as the difficulty 0 branch, with entitySequence_03 and config index 3.
        if (difficulty == 3 && currentIndex < entitySequence_03.size()) {
            calllittle = false;
            EntityType<?> entityType = entitySequence_03.get(currentIndex);
            Entity entity = entityType.m_20615_(overworld);
            if (entity instanceof LivingEntity living) {
                currentBoss = living;
            }
            entity.m_6034_(pos.m_123341_(), pos.m_123342_() + 2, pos.m_123343_());
            overworld.m_7967_(entity);
            currentBossUuid = entity.m_20148_();
            if (entity instanceof LivingEntity livingEntity) {
                AttributeInstance attackDamageAttr = livingEntity.m_21051_(Attributes.f_22281_);
                AttributeInstance maxHealthAttr = livingEntity.m_21051_(Attributes.f_22276_);
                if (maxHealthAttr != null) {
                    double newMaxHealth = 0;
                    if (player != null) {
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(3) * magnification.get(3);
                    }
                    if (!playerslist.isEmpty()){
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(3) * magnification.get(3)* playerslist.size();
                    }
                    if (BR_Healthy.get(3) == 0){newMaxHealth = livingEntity.m_21233_();}
                    maxHealthAttr.m_22100_(newMaxHealth);
                    livingEntity.m_21153_((float)newMaxHealth);
                }
                if (attackDamageAttr != null) {attackDamageAttr.m_22100_(attackDamageAttr.m_22135_() + BR_Attack.get(3));}
            }
        }
        // Difficulty 4 spawns the boss chosen by the weekly rotation, not by currentIndex.
        // fightBossIndex keeps that choice so the reward still matches the boss if weeklyBossIndex
        // rotates during the fight.
        if (difficulty == 4 && currentIndex != -1) {
            calllittle = false;
            fightBossIndex = weeklyBossIndex;
            // entitySequence_04 must have an entry at weeklyBossIndex, which onWorldTick keeps
            // within its size.
            EntityType<?> entityType = entitySequence_04.get(fightBossIndex);
            Entity entity = entityType.m_20615_(overworld);
            if (entity instanceof LivingEntity living) {
                currentBoss = living;
            }
            entity.m_6034_(pos.m_123341_(), pos.m_123342_() + 2, pos.m_123343_());
            overworld.m_7967_(entity);
            currentBossUuid = entity.m_20148_();
            if (entity instanceof LivingEntity livingEntity) {
                AttributeInstance attackDamageAttr = livingEntity.m_21051_(Attributes.f_22281_);
                AttributeInstance maxHealthAttr = livingEntity.m_21051_(Attributes.f_22276_);
                if (maxHealthAttr != null) {
                    double newMaxHealth = 0;
                    if (player != null) {
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(4) * magnification.get(4);
                    }
                    if (!playerslist.isEmpty()){
                        newMaxHealth = livingEntity.m_21233_() + BR_Healthy.get(4) * magnification.get(4)* playerslist.size();
                    }
                    if (BR_Healthy.get(4) == 0){newMaxHealth = livingEntity.m_21233_();}
                    maxHealthAttr.m_22100_(newMaxHealth);
                    livingEntity.m_21153_((float)newMaxHealth);
                }
                if (attackDamageAttr != null) {attackDamageAttr.m_22100_(attackDamageAttr.m_22135_() + BR_Attack.get(4));}
            }
        }
        // Past the end of the list. With 3 bosses, the third kill sets currentIndex to 3, the
        // countdown runs once more, and this call spawns nothing and starts waitsometime for a
        // solo challenger. The player and playerslist conditions make the solo and team cases
        // exclusive.
        if (difficulty == 0 && currentIndex == entitySequence.size() && player != null && playerslist.isEmpty()) {waitsometime();}
        if (difficulty == 1 && currentIndex == entitySequence_01.size() && player != null && playerslist.isEmpty()) {waitsometime();}
        if (difficulty == 2 &&currentIndex == entitySequence_02.size() && player != null &&playerslist.isEmpty()) {waitsometime();}
        if (difficulty == 3 && currentIndex == entitySequence_03.size() && player != null &&playerslist.isEmpty()) {waitsometime();}
        if (difficulty == 4 && currentIndex == -1 && player != null &&playerslist.isEmpty()) {waitsometime();}
        // Team counterpart, taken when playerslist has members and no solo challenger is set.
        if (difficulty == 0 && currentIndex == entitySequence.size() && !playerslist.isEmpty() && player == null) {waitmoresometime();}
        if (difficulty == 1 && currentIndex == entitySequence_01.size() && !playerslist.isEmpty()&& player == null) {waitmoresometime();}
        if (difficulty == 2 &&currentIndex == entitySequence_02.size() && !playerslist.isEmpty()&&player == null) {waitmoresometime();}
        if (difficulty == 3 && currentIndex == entitySequence_03.size() && !playerslist.isEmpty()&&player == null) {waitmoresometime();}
        if (difficulty == 4 && currentIndex == -1 && !playerslist.isEmpty()&&player == null) {waitmoresometime();}
    }

    /**
     * Waits 10 seconds after the success notice before returning the player and paying rewards on
     * the server thread. If the winner logged out in the meantime the run has already been reset,
     * so nothing more is done. The arena is not cleared here, and the next start clears it first.
     */
    public static void waitsometime() {
        // The challenger at call time, compared later to see whether the run was reset or replaced
        // during the wait.
        ServerPlayer winner = player;
        new Thread(() -> {
            try {
                // The success notice is sent at once, before the 10 second wait.
                player.m_213846_(Component.m_237115_("onlyblock.bossrushmod.challengesuccess"));
                Thread.sleep(10000);
                ServerLifecycleHooks.getCurrentServer().execute(() -> {
                if (player != winner) {return;}
                player.m_6021_(audience_Coordinates.get(0), audience_Coordinates.get(1), audience_Coordinates.get(2));
                setGameMode(player.m_20148_(),1);
                giveBonus();
                Initialize();});
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }

    /**
     * The sleep is inside the loop, so players are returned one at a time 10 seconds apart. With 3
     * players the last is moved after 30 seconds, and rewards follow after that. The loop walks a
     * copy, since a member logging out meanwhile is taken off playerslist, and the moves and
     * rewards run on the server thread, unless the run has been reset in the meantime.
     */
    public static void waitmoresometime() {
        // The team list object of this run. Initialize replaces playerslist with a new list, so
        // identity shows whether this run is still current when the rewards are due.
        List<ServerPlayer> team = playerslist;
        new Thread(() -> {
            try {
                for (ServerPlayer member : new ArrayList<>(team)) {
                    member.m_213846_(Component.m_237115_("block.bossrushmod.morechallengesuccess"));
                    Thread.sleep(10000);
                    ServerLifecycleHooks.getCurrentServer().execute(() -> {
                    member.m_6021_(audience_Coordinates.get(0), audience_Coordinates.get(1), audience_Coordinates.get(2));
                    setGameMode(member.m_20148_(),1);});
                }
                ServerLifecycleHooks.getCurrentServer().execute(() -> {
                if (playerslist != team) {return;}
                givemoreBonus();
                Initialize();});
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).start();
    }

    /**
     * Pays the solo challenger, and needs player to be set. At difficulties 0 to 3 it walks the
     * rewards for the bosses beaten: at difficulty 1 with currentIndex 2, the challenger gets
     * Bonus_01 entries 0 and 1 with counts from item_number_01. Each stack goes through m_36356_,
     * and when that returns false it goes through m_20000_ with the same item and number instead.
     * A run that fails on its first boss pays nothing.
     */
    public static void giveBonus() {
        if (difficulty == 0) {
            // Also bounded by Bonus.size(), so a boss list longer than the rewards stops at the
            // last reward.
            for (int i = 0; i < currentIndex && i < Bonus.size(); i++) {
                if (!player.m_36356_(new ItemStack(Bonus.get(i),item_number.get(i)))) {player.m_20000_(Bonus.get(i),item_number.get(i));}
            }
        }
        if (difficulty == 1) {
            for (int i = 0; i < currentIndex && i < Bonus_01.size(); i++) {
                if (!player.m_36356_(new ItemStack(Bonus_01.get(i),item_number_01.get(i)))) {player.m_20000_(Bonus_01.get(i),item_number_01.get(i));}
            }
        }
        if (difficulty == 2) {
            for (int i = 0; i < currentIndex && i < Bonus_02.size(); i++) {
                if (!player.m_36356_(new ItemStack(Bonus_02.get(i),item_number_02.get(i)))) {player.m_20000_(Bonus_02.get(i),item_number_02.get(i));}
            }
        }
        if (difficulty == 3) {
            for (int i = 0; i < currentIndex && i < Bonus_03.size(); i++) {
                if (!player.m_36356_(new ItemStack(Bonus_03.get(i),item_number_03.get(i)))) {player.m_20000_(Bonus_03.get(i),item_number_03.get(i));}
            }
        }
        // The difficulty 4 reward is paid only after the boss is killed. It is indexed by
        // fightBossIndex, so Bonus_04 runs parallel to entitySequence_04.
        if (difficulty == 4 && currentIndex == -1) {
            if (!player.m_36356_(new ItemStack(Bonus_04.get(fightBossIndex),item_number_04.get(fightBossIndex)))) {player.m_20000_(Bonus_04.get(fightBossIndex),item_number_04.get(fightBossIndex));}
        }
    }

    /**
     * Team version: for each beaten boss, every member of playerslist, including those defeated
     * earlier, gets the same stack, and difficulty 4 pays each member once after the kill.
     */
    public static void givemoreBonus() {
        if (difficulty == 0) {
            for (int i = 0; i < currentIndex && i < Bonus.size(); i++) {
                for (ServerPlayer member : playerslist) {
                    if (!member.m_36356_(new ItemStack(Bonus.get(i),item_number.get(i)))) {member.m_20000_(Bonus.get(i),item_number.get(i));}
                }
            }
        }
        if (difficulty == 1) {
            for (int i = 0; i < currentIndex && i < Bonus_01.size(); i++) {
                for (ServerPlayer member : playerslist) {
                    if (!member.m_36356_(new ItemStack(Bonus_01.get(i),item_number_01.get(i)))) {member.m_20000_(Bonus_01.get(i),item_number_01.get(i));}
                }
            }
        }
        if (difficulty == 2) {
            for (int i = 0; i < currentIndex && i < Bonus_02.size(); i++) {
                for (ServerPlayer member : playerslist) {
                    if (!member.m_36356_(new ItemStack(Bonus_02.get(i),item_number_02.get(i)))) {member.m_20000_(Bonus_02.get(i),item_number_02.get(i));}
                }
            }
        }
        if (difficulty == 3) {
            for (int i = 0; i < currentIndex && i < Bonus_03.size(); i++) {
                for (ServerPlayer member : playerslist) {
                    if (!member.m_36356_(new ItemStack(Bonus_03.get(i),item_number_03.get(i)))) {member.m_20000_(Bonus_03.get(i),item_number_03.get(i));}
                }
            }
        }
        if (difficulty == 4 && currentIndex == -1) {
            for (ServerPlayer member : playerslist) {
                if (!member.m_36356_(new ItemStack(Bonus_04.get(fightBossIndex),item_number_04.get(fightBossIndex)))) {member.m_20000_(Bonus_04.get(fightBossIndex),item_number_04.get(fightBossIndex));}
            }
        }
    }

    /**
     * Resets run state and the persisted player list. Difficulty, weeklyBossIndex and the config
     * values are kept.
     */
    public static void Initialize() {
        calllittle = false;
        currentBoss = null;
        currentIndex = 0;
        currentBossUuid = null;
        sequenceComplete = true;
        player = null;
        // New list objects are made instead of clearing the old ones, so morestart and
        // waitmoresometime, which hold the old lists, can tell by identity that their run is over.
        playerslist = new ArrayList<>();
        playerslistuuid = new ArrayList<>();
        // initremoveUUID empties the overworld's BRPlayer_list record through that class.
        initremoveUUID();
        countdownRunning = false;
        half = false;
        fightBossIndex = 0;
    }

    /**
     * Discards every non-player entity in the arena box, dropped items included, and removes
     * blocks of the two block types named here. A block must be recorded, since the box is built
     * from getUniqueBlockPosition. With half-widths of 10, 5 and 10, the block pass visits 21 × 11
     * × 21 = 4851 positions.
     */
    public static void BR_remove() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel overworld = server.m_129783_();
        AABB arenaBox = new AABB(
                getUniqueBlockPosition(overworld).m_123341_() - BR_size.get(0), getUniqueBlockPosition(overworld).m_123342_() - BR_size.get(1), getUniqueBlockPosition(overworld).m_123343_() - BR_size.get(2),
                getUniqueBlockPosition(overworld).m_123341_() + BR_size.get(0), getUniqueBlockPosition(overworld).m_123342_() + BR_size.get(1), getUniqueBlockPosition(overworld).m_123343_() + BR_size.get(2)
        );
        List<Entity> entities = overworld.m_45933_(null, arenaBox);
        for (Entity entity : entities) {
            if (entity instanceof Player) {continue;}
            entity.m_142687_(Entity.RemovalReason.DISCARDED);
        }
        // The double box bounds are turned into block positions, and m_121990_ walks every
        // position between the two corners, both ends included.
        BlockPos.m_121990_(BlockPos.m_274561_(arenaBox.f_82288_, arenaBox.f_82289_, arenaBox.f_82290_), BlockPos.m_274561_(arenaBox.f_82291_, arenaBox.f_82292_, arenaBox.f_82293_)).forEach(blockPos -> {
            BlockState state = overworld.m_8055_(blockPos);
            if (state.m_60713_(Blocks.f_50083_)  || state.m_60713_(Blocks.f_50084_)) {overworld.m_7471_(blockPos, false);}
        });
    }

    /**
     * Saved data that maps "dimension id:block id" to a block position, such as
     * "minecraft:overworld:bossrush_unique_block". Each change calls m_77762_ so the map is
     * written out on the next save.
     */
    public static class UniqueBlockData extends SavedData {
        public static final String NAME = "bossrush_unique_blocks";
        private final Map<String, BlockPos> placedBlocks = new HashMap<>();

        /**
         * True when no position is recorded under this level's key; placement is refused
         * otherwise.
         */
        public boolean canPlaceBlock(String blockId, Level world) {
            String key = getWorldKey(world) + ":" + blockId;
            return !placedBlocks.containsKey(key);
        }

        public void placeBlock(String blockId, Level world, BlockPos pos) {
            String key = getWorldKey(world) + ":" + blockId;
            placedBlocks.put(key, pos);
            m_77762_();
        }

        /**
         * The entry is dropped by key alone, whatever position was broken.
         */
        public void removeBlock(String blockId, Level world) {
            String key = getWorldKey(world) + ":" + blockId;
            placedBlocks.remove(key);
            m_77762_();
        }

        private String getWorldKey(Level world) {
            return world.m_46472_().m_135782_().toString();
        }


        /**
         * Writes each entry as a compound with x, y and z under its key, all inside
         * "uniqueBlocks"; load reads the same layout back.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            CompoundTag blocksTag = new CompoundTag();
            for (Map.Entry<String, BlockPos> entry : placedBlocks.entrySet()) {
                CompoundTag posTag = new CompoundTag();
                BlockPos pos = entry.getValue();
                posTag.m_128405_("x", pos.m_123341_());
                posTag.m_128405_("y", pos.m_123342_());
                posTag.m_128405_("z", pos.m_123343_());
                blocksTag.m_128365_(entry.getKey(), posTag);
            }
            tag.m_128365_("uniqueBlocks", blocksTag);
            return tag;
        }

        /**
         * A missing "uniqueBlocks" tag yields an empty map.
         */
        public static UniqueBlockData load(CompoundTag tag) {
            UniqueBlockData data = new UniqueBlockData();
            CompoundTag blocksTag = tag.m_128469_("uniqueBlocks");
            for (String key : blocksTag.m_128431_()) {
                CompoundTag posTag = blocksTag.m_128469_(key);
                BlockPos pos = new BlockPos(posTag.m_128451_("x"), posTag.m_128451_("y"), posTag.m_128451_("z"));
                data.placedBlocks.put(key, pos);
            }
            return data;
        }
        /**
         * Only server levels hold this data, and a client level throws. The data is created empty
         * on first use under NAME in that level's storage.
         */
        public static UniqueBlockData get(Level world) {
            if (!(world instanceof ServerLevel serverWorld)) {
                throw new RuntimeException("Attempted to get saved data from client world");
            }
            return serverWorld.m_8895_().m_164861_(UniqueBlockData::load, UniqueBlockData::new, NAME);
        }
    }

    private static boolean isOverworld(Level world) {
        return world.m_46472_().m_135782_().toString().equals("minecraft:overworld");
    }

    /**
     * Keeps at most one arena block per dimension key and allows it only in the overworld. A
     * placement elsewhere, or a second placement, is cancelled with a message to the placing
     * player, and an accepted placement records its position.
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // m_5776_ is true on the client, so only the server side records placements.
        if (event.getLevel().m_5776_()) {return;}
        if (event.getPlacedBlock().m_60734_() instanceof BR_Block) {
            Level world = (Level) event.getLevel();
            if (!isOverworld(world)) {
                event.setCanceled(true);
                if (event.getEntity() instanceof Player player) {
                    player.m_5661_(Component.m_237115_("block.bossrushmod.haveoneblock"), true);
                }
                return;
            }
            UniqueBlockData data = UniqueBlockData.get(world);
            String blockId = "bossrush_unique_block";
            if (!data.canPlaceBlock(blockId, world)) {
                event.setCanceled(true);
                if (event.getEntity() instanceof Player player) {
                    player.m_5661_(Component.m_237115_("block.bossrushmod.onlyblock"), true);
                }
            } else {
                data.placeBlock(blockId, world, event.getPos());
            }
        }
    }

    /**
     * Breaking an arena block drops the record for its level and frees the slot for a new
     * placement; a run in progress is not stopped here.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) {return;}
        if (event.getState().m_60734_() instanceof BR_Block) {
            Level world = (Level) event.getLevel();
            UniqueBlockData data = UniqueBlockData.get(world);
            String blockId = "bossrush_unique_block";
            data.removeBlock(blockId, world);
        }
    }

    /**
     * Thin wrappers over the overworld's BRPlayer_list saved data.
     */
    public static boolean containsUUID(UUID uuid) {
        ServerLevel serverLevel = ServerLifecycleHooks.getCurrentServer().m_129783_();
        BRPlayer_list data = BRPlayer_list.get(serverLevel);
        return data.containsUUID(uuid);
    }

    public static void removeUUID(UUID uuid) {
        ServerLevel serverLevel = ServerLifecycleHooks.getCurrentServer().m_129783_();
        BRPlayer_list data = BRPlayer_list.get(serverLevel);
        data.removeUUID(uuid);
    }

    public static void initremoveUUID() {
        ServerLevel serverLevel = ServerLifecycleHooks.getCurrentServer().m_129783_();
        BRPlayer_list data = BRPlayer_list.get(serverLevel);
        data.initremoveUUID();
    }

    /**
     * A solo challenger logging out ends the run: they are set back to survival and the arena is
     * cleared. A team member still fighting is set back to survival too; a team member logging out
     * is taken off the lists and out of the persisted record.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The leaving player's UUID, checked against both the solo challenger and the persisted
        // record.
        UUID leaving = event.getEntity().m_20148_();
            // No rewards are paid on this path, and Initialize runs before BR_remove.
            if (player != null && leaving == player.m_20148_()) {
                    setGameMode(leaving,1);
                    Initialize();
                    BR_remove();
            }
            // Membership is decided by the BRPlayer_list record rather than by playerslistuuid, so
            // members already defeated are cleaned up as well.
            if (containsUUID(leaving)) {
                // The ServerPlayer is looked up by UUID to take it off playerslist, which holds
                // players rather than UUIDs.
                ServerPlayer targetPlayer = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(leaving);
                if (playerslistuuid.contains(leaving)) {setGameMode(leaving,1);}
                playerslistuuid.remove(leaving);
                playerslist.remove(targetPlayer);
                removeUUID(leaving);
            }
    }

    /**
     * Builds the same key as UniqueBlockData and returns the recorded position, or null when no
     * block is recorded for this level. Every run handler calls it with the overworld.
     */
    public static BlockPos getUniqueBlockPosition(Level world) {
        UniqueBlockData data = UniqueBlockData.get(world);
        String blockId = "bossrush_unique_block";
        String key = data.getWorldKey(world) + ":" + blockId;
        return data.placedBlocks.get(key);
    }

    /**
     * Rotates the difficulty 4 boss. Only every 200th game tick is looked at, on the server, at
     * the end of the tick and for one dimension. When the day time falls in the window, the index
     * steps to the next entry of entitySequence_04, wrapping to 0 after the last one, and everyone
     * online is told the new boss's name; with 3 entries the index goes 0, 1, 2, 0.
     */
    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        Level world = event.level;
        // The modulo test comes first, so most ticks return at once.
        if (world.m_46467_() % 200 != 0) {
            return;
        }
        if (world.m_5776_()) {return;}
        if (event.phase == TickEvent.Phase.END && event.level.m_46472_() == Level.f_46428_) {
            // Day time taken modulo 168000, which is seven 24000-tick days. The 200-tick window is
            // as wide as the 200-tick check interval, so exactly one check lands in it every
            // cycle.
            long currentTime = world.m_46468_() % 168000L;
            // 0-200 为清晨
            boolean isDaytime = currentTime >= 0 && currentTime < 200;
            if (isDaytime) {
                // entitySequence_04 must not be empty here, since both branches then read an entry
                // from it.
                if (weeklyBossIndex != entitySequence_04.size()-1) {
                    weeklyBossIndex = weeklyBossIndex + 1;
                    // The entity type's key from m_20675_ is wrapped as a translatable component
                    // inside the broadcast.
                    String bossName = entitySequence_04.get(weeklyBossIndex).m_20675_();
                    if (event.level instanceof ServerLevel) {
                        MinecraftServer server = event.level.m_7654_();
                        // Broadcast to every online player as a chat line, not as an overlay.
                        server.m_6846_().m_240416_(Component.m_237110_("block.bossrushmod.changeboss",Component.m_237115_(bossName)), false);
                    }
                } else {weeklyBossIndex = 0;
                    String bossName = entitySequence_04.get(weeklyBossIndex).m_20675_();
                    if (event.level instanceof ServerLevel) {
                        MinecraftServer server = event.level.m_7654_();
                        server.m_6846_().m_240416_(Component.m_237110_("block.bossrushmod.changeboss",Component.m_237115_(bossName)), false);
                    }
                }
            }
            return;
        }
    }
}
