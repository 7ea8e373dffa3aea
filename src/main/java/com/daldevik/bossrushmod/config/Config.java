/*
 * Declares the mod's Forge config spec and gives typed readers for it. A static initializer walks
 * one shared builder through a root section, five per-difficulty sections and an "other" section.
 * It defines string lists of registry ids and numeric lists, then builds the result into SPEC. The
 * getters turn the id lists into EntityType or Item lists through the Forge registries, skipping
 * ids that resolve to nothing, and hand back copies of the numeric lists. Each getter reads a live
 * config value, so it can only be used once the spec has been registered and loaded.
 */
package com.daldevik.bossrushmod.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only static state; it is never instantiated, and everything is set up once when the class
 * is first initialized.
 */
public class Config {

    /**
     * Shared builder that the static block changes step by step; its push and pop calls decide the
     * section path of each entry, so a definition must stay between the push and pop of the
     * section it belongs to.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned last in the static block, so it describes exactly the entries defined before build
     * is called.
     */
    public static final ForgeConfigSpec SPEC;


    /**
     * Field suffixes run one behind the difficulty: BOSS holds difficulty 1 (key boss_01), BOSS_01
     * holds difficulty 2 (boss_02), and so on up to BOSS_04 for difficulty 5; the littleboss,
     * reward and reward-number fields follow the same shift.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_01;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_02;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_03;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_04;
    /**
     * There are four fixed-minion lists, for difficulties 1 to 4; difficulty 5 has none.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LITTLEBOSS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LITTLEBOSS_01;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LITTLEBOSS_02;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> LITTLEBOSS_03;
    /**
     * Single list used by all difficulties, defined in the "other" section.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> RANDOM_LITTLEBOSS;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REWARD_ITEMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REWARD_ITEMS_01;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REWARD_ITEMS_02;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REWARD_ITEMS_03;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REWARD_ITEMS_04;

    /**
     * The numeric lists below are indexed by difficulty or by coordinate axis rather than split
     * into one field per difficulty; defineList checks only element types, so a list of the wrong
     * length still loads.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> ARENA;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> AUDIENCE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> SIZE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> HEALTHY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> ATTACK;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> LITTLEHEALTHY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> LITTLEATTACK;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> TIME;
    /**
     * Element type is Double, not Integer, so its validator and getter differ from the lists
     * around it.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> MAGNIFICATION;
    /**
     * Position i of each reward-number list pairs with position i of the reward-item list of the
     * same difficulty.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> REWARD_ITEMS_NUMBER;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> REWARD_ITEMS_NUMBER_01;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> REWARD_ITEMS_NUMBER_02;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> REWARD_ITEMS_NUMBER_03;
    public static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> REWARD_ITEMS_NUMBER_04;

    static {
        // Root section; every later push is nested under it, so full keys look like
        // Boss_Rush_Config.difficulty_1.boss_01.
        BUILDER.push("Boss_Rush_Config");

        // Calling comment before push attaches the text to the section itself rather than to the
        // next entry.
        BUILDER.comment("难度1配置").push("difficulty_1");
        // Each list entry is defined with a default and a per-element check; any element that is
        // not a String fails the check, while an empty list has no elements to check.
        BOSS = BUILDER.comment("这个定义的是难度1的boss")
                .defineList("boss_01",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);
        // Pairing is by index: entry i goes with boss i of boss_01, so reordering one list without
        // the other changes which minion a boss is matched with.
        LITTLEBOSS = BUILDER.comment("这个定义的是boss在难度1血量到达50%召唤的固定小怪，注意要与上面的boss一一对应")
                .defineList("littleboss_01",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);

        // Reward ids stay plain strings in the config; they become items only when getRewardItems
        // runs.
        REWARD_ITEMS = BUILDER.comment("这个定义的是打败难度1boss的奖励，注意！！！要与上面的boss数量对应，三个boss就只能是三个物品")
                .defineList("bonus_01",
                        List.of("minecraft:golden_apple", "minecraft:golden_apple", "minecraft:golden_apple"),
                        obj -> obj instanceof String);
        // The check is only instanceof Integer, so zero or negative counts pass it.
        REWARD_ITEMS_NUMBER = BUILDER.comment("这个定义的是奖励的的数量，要和上面的奖励一一对应")
                .defineList("bonus_number_01",
                        List.of(1, 1, 1),
                        obj -> obj instanceof Integer);
        // Closes difficulty_1 so that the next push opens a sibling section rather than a child of
        // this one.
        BUILDER.pop();

        BUILDER.comment("难度2配置").push("difficulty_2");
        BOSS_01 = BUILDER.comment("这个定义的是难度2的boss")
                .defineList("boss_02",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);
        LITTLEBOSS_01 = BUILDER.comment("这个定义的是boss在难度2血量到达50%召唤的固定小怪，注意要与上面的boss一一对应")
                .defineList("littleboss_02",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);

        REWARD_ITEMS_01 = BUILDER.comment("这个定义的是打败难度2boss的奖励，注意！！！要与上面的boss数量对应，三个boss就只能是三个物品")
                .defineList("bonus_02",
                        List.of("minecraft:golden_apple", "minecraft:golden_apple", "minecraft:golden_apple"),
                        obj -> obj instanceof String);
        REWARD_ITEMS_NUMBER_01 = BUILDER.comment("这个定义的是奖励的的数量，要和上面的奖励一一对应")
                .defineList("bonus_number_02",
                        List.of(1, 1, 1),
                        obj -> obj instanceof Integer);
        BUILDER.pop();

        BUILDER.comment("难度3配置").push("difficulty_3");
        BOSS_02 = BUILDER.comment("这个定义的是难度3的boss")
                .defineList("boss_03",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);
        LITTLEBOSS_02 = BUILDER.comment("这个定义的是boss在难度3血量到达50%召唤的固定小怪，注意要与上面的boss一一对应")
                .defineList("littleboss_03",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);

        REWARD_ITEMS_02 = BUILDER.comment("这个定义的是打败难度3boss的奖励，注意！！！要与上面的boss数量对应，三个boss就只能是三个物品")
                .defineList("bonus_03",
                        List.of("minecraft:golden_apple", "minecraft:golden_apple", "minecraft:golden_apple"),
                        obj -> obj instanceof String);
        REWARD_ITEMS_NUMBER_02 = BUILDER.comment("这个定义的是奖励的的数量，要和上面的奖励一一对应")
                .defineList("bonus_number_03",
                        List.of(1, 1, 1),
                        obj -> obj instanceof Integer);
        BUILDER.pop();

        BUILDER.comment("难度4配置").push("difficulty_4");
        BOSS_03 = BUILDER.comment("这个定义的是难度4的boss")
                .defineList("boss_04",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);
        LITTLEBOSS_03 = BUILDER.comment("这个定义的是boss在难度4血量到达50%召唤的固定小怪，注意要与上面的boss一一对应")
                .defineList("littleboss_04",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);

        REWARD_ITEMS_03 = BUILDER.comment("这个定义的是打败难度4boss的奖励，注意！！！要与上面的boss数量对应，三个boss就只能是三个物品")
                .defineList("bonus_04",
                        List.of("minecraft:golden_apple", "minecraft:golden_apple", "minecraft:golden_apple"),
                        obj -> obj instanceof String);
        REWARD_ITEMS_NUMBER_03 = BUILDER.comment("这个定义的是奖励的的数量，要和上面的奖励一一对应")
                .defineList("bonus_number_04",
                        List.of(1, 1, 1),
                        obj -> obj instanceof Integer);
        BUILDER.pop();

        BUILDER.comment("难度5配置").push("difficulty_5");
        // Difficulty 5 defines no littleboss list, so its section holds only the boss list and its
        // two reward lists.
        BOSS_04 = BUILDER.comment("这个定义的是难度5的boss,注意！！！难度五boss极其特殊，七天一轮换，一次只有一只")
                .defineList("boss_05",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);

        REWARD_ITEMS_04 = BUILDER.comment("这个定义的是打败难度5boss的奖励，注意！！！要与上面的boss数量对应，三个boss就只能是三个物品")
                .defineList("bonus_05",
                        List.of("minecraft:golden_apple", "minecraft:golden_apple", "minecraft:golden_apple"),
                        obj -> obj instanceof String);
        REWARD_ITEMS_NUMBER_04 = BUILDER.comment("这个定义的是奖励的的数量，要和上面的奖励一一对应")
                .defineList("bonus_number_05",
                        List.of(1, 1, 1),
                        obj -> obj instanceof Integer);
        BUILDER.pop();

        BUILDER.comment("其他配置").push("other");
        // The length is free; unlike the fixed minion lists, this one pairs with no other list by
        // index.
        RANDOM_LITTLEBOSS = BUILDER.comment("这个定义的是boss血量到达50%召唤的随机小怪，这个写多少都行")
                .defineList("random_littleboss",
                        List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:zombie"),
                        obj -> obj instanceof String);

        // Integers only, so fractional positions cannot be written; the element check does not
        // enforce three entries.
        ARENA = BUILDER.comment("这个定义的是挑战者传送的位置")
                .defineList("boss_Coordinates",
                        List.of(0, 0, 0),
                        obj -> obj instanceof Integer);
        AUDIENCE = BUILDER.comment("这个定义的是观众传送的位置(注意！！！观众的传送位置不要在场地的范围内)")
                .defineList("audience_Coordinates",
                        List.of(10, 10, 10),
                        obj -> obj instanceof Integer);
        SIZE = BUILDER.comment("这个定义的是场地的x,y,z的半径")
                .defineList("bossrush_size",
                        List.of(15, 15, 15),
                        obj -> obj instanceof Integer);
        // Index d-1 serves difficulty d; with the defaults, difficulty 3 adds 1000 health here and
        // 20 attack from boss_attack.
        HEALTHY = BUILDER.comment("这个定义的是五个难度的boss血量（在原有血量加算）")
                .defineList("boss_healthy",
                        List.of(100, 300, 1000, 5000, 10000),
                        obj -> obj instanceof Integer);
        ATTACK = BUILDER.comment("这个定义的是五个难度的boss攻击力（在原有攻击上加算）")
                .defineList("boss_attack",
                        List.of(0, 10, 20, 50, 100),
                        obj -> obj instanceof Integer);
        // Four entries rather than five, matching the four fixed-minion lists.
        LITTLEHEALTHY = BUILDER.comment("这个定义的是前四个难度的小怪血量（在原有血量加算）")
                .defineList("little_healthy",
                        List.of(20, 50, 100, 200),
                        obj -> obj instanceof Integer);
        // The validator is instanceof Double, so a whole number written without a decimal point is
        // parsed as an integer and fails it. With the formula in its comment, two players at
        // difficulty 1 under the defaults give 2 × 0.8 × 100 = 160 on top of the boss's base
        // health.
        MAGNIFICATION = BUILDER.comment("这个定义的是五个难度下多人模式boss的血量倍数（人数*该倍率*boss血量+boss基础血量=boss真实血量）\n第一个是难度1，第二个是难度2，三个是难度3，第四个是难度4（单人模式也受该倍率影响）\n注意！！！这个配置一定一定要用小数写（如1要写成1.0）")
                .defineList("magnification", List.of(0.8,0.8,0.8,0.8,0.8),obj -> obj instanceof Double);
        LITTLEATTACK = BUILDER.comment("这个定义的是前四个难度的小怪攻击力（在原有攻击上加算）")
                .defineList("little_attack",
                        List.of(0, 5, 10, 20),obj -> obj instanceof Integer);
        // One-element list; the default of 100 ticks is 5 seconds at 20 ticks per second.
        TIME = BUILDER.comment("这个定义的是boss召唤的间隔（以tick计算，20tick=1s）")
                .defineList("tick", List.of(100), obj -> obj instanceof Integer);

        // Two pops: the first closes "other" and the second closes the root, so the builder is
        // back at the top level before build.
        BUILDER.pop();
        BUILDER.pop();

        // Builds every entry defined above into the spec that the ConfigValue fields read from.
        SPEC = BUILDER.build();
    }

        /**
         * Resolves the difficulty 1 boss ids to entity types, keeping list order.
         */
        public static List<EntityType<?>> getboss() {
            List<EntityType<?>> entities = new ArrayList<>();
            for (String entityId : BOSS.get()) {
                // parse splits the id into namespace and path; a string with characters not
                // allowed in a resource location makes it throw, which ends the whole call rather
                // than skipping that entry.
                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
                // Ids that resolve to null are dropped, so the result can be shorter than the
                // config list, and every later boss moves up one index against the littleboss and
                // reward lists.
                if (entityType != null) {
                    entities.add(entityType);
                }
            }
            // A new list on each call, so callers may change it without touching the config.
            return entities;
        }
    /**
     * Same resolution as getboss, for difficulty 2 through BOSS_01.
     */
    public static List<EntityType<?>> getboss01() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : BOSS_01.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    /**
     * Same resolution as getboss, for difficulty 3 through BOSS_02.
     */
    public static List<EntityType<?>> getboss02() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : BOSS_02.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    /**
     * Same resolution as getboss, for difficulty 4 through BOSS_03.
     */
    public static List<EntityType<?>> getboss03() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : BOSS_03.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    /**
     * Difficulty 5 through BOSS_04; the whole list is resolved, and nothing here picks a single
     * boss from it.
     */
    public static List<EntityType<?>> getboss04() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : BOSS_04.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    /**
     * Fixed minions for difficulty 1; because of the same null skipping, a missing minion id
     * shifts the pairing with getboss by one from that point on.
     */
    public static List<EntityType<?>> getlittleboss() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : LITTLEBOSS.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    /**
     * Fixed minions for difficulty 2, read from LITTLEBOSS_01.
     */
    public static List<EntityType<?>> getlittleboss01() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : LITTLEBOSS_01.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    public static List<EntityType<?>> getlittleboss02() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : LITTLEBOSS_02.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    public static List<EntityType<?>> getlittleboss03() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : LITTLEBOSS_03.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    /**
     * Resolves the shared random-minion pool; duplicates such as the two zombie defaults are kept,
     * so a repeated id appears twice in the result.
     */
    public static List<EntityType<?>> getrandomlittleboss() {
        List<EntityType<?>> entities = new ArrayList<>();
        for (String entityId : RANDOM_LITTLEBOSS.get()) {
            EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(entityId));
            if (entityType != null) {
                entities.add(entityType);
            }
        }
        return entities;
    }
    /**
     * Difficulty 1 reward items, looked up in the item registry the same way the entity lists are;
     * entry i lines up with index i of getrewardnumber only while no id has been dropped.
     */
    public static List<Item> getRewardItems() {
        List<Item> itemList = new ArrayList<>();
        for (String itemId : REWARD_ITEMS.get()) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(itemId));
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }
    /**
     * Rewards for difficulty 2, from REWARD_ITEMS_01.
     */
    public static List<Item> getRewardItems_01() {
        List<Item> itemList = new ArrayList<>();
        for (String itemId : REWARD_ITEMS_01.get()) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(itemId));
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }
    public static List<Item> getRewardItems_02() {
        List<Item> itemList = new ArrayList<>();
        for (String itemId : REWARD_ITEMS_02.get()) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(itemId));
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }
    public static List<Item> getRewardItems_03() {
        List<Item> itemList = new ArrayList<>();
        for (String itemId : REWARD_ITEMS_03.get()) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(itemId));
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }
    /**
     * Rewards for difficulty 5, from REWARD_ITEMS_04.
     */
    public static List<Item> getRewardItems_04() {
        List<Item> itemList = new ArrayList<>();
        for (String itemId : REWARD_ITEMS_04.get()) {
            Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(itemId));
            if (item != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }


        /**
         * The numeric getters copy the config list into a new ArrayList, giving callers a mutable
         * List<Integer> separate from the stored value.
         */
        public static List<Integer> getboss_Coordinates () {
            // No length check here: an arena list with fewer than three entries reaches callers
            // unchanged.
            return new ArrayList<>(ARENA.get());
        }
        public static List<Integer> getaudience_Coordinates () {
            return new ArrayList<>(AUDIENCE.get());
        }
        public static List<Integer> getbossrush_size () {
            return new ArrayList<>(SIZE.get());
        }
        public static List<Integer> getboss_healthy () {
            return new ArrayList<>(HEALTHY.get());
        }
        public static List<Integer> getboss_attack () {
            return new ArrayList<>(ATTACK.get());
        }
        public static List<Integer> getlittle_healthy () {
            return new ArrayList<>(LITTLEHEALTHY.get());
        }
        public static List<Integer> getlittle_attack () {
            return new ArrayList<>(LITTLEATTACK.get());
        }
        public static List<Integer> gettime () {
            return new ArrayList<>(TIME.get());
        }
    /**
     * Copy of the Double list; index 0 is difficulty 1.
     */
    public static List<Double> getmagnification () {
        return new ArrayList<>(MAGNIFICATION.get());
    }


    /**
     * One-line copies of the reward counts; getrewardnumber is difficulty 1 and getrewardnumber_04
     * is difficulty 5, the same one-behind suffixing as the fields.
     */
    public static List<Integer> getrewardnumber () {return new ArrayList<>(REWARD_ITEMS_NUMBER.get()); }
    public static List<Integer> getrewardnumber_01 () {return new ArrayList<>(REWARD_ITEMS_NUMBER_01.get()); }
    public static List<Integer> getrewardnumber_02 () {return new ArrayList<>(REWARD_ITEMS_NUMBER_02.get()); }
    public static List<Integer> getrewardnumber_03 () {return new ArrayList<>(REWARD_ITEMS_NUMBER_03.get()); }
    public static List<Integer> getrewardnumber_04 () {return new ArrayList<>(REWARD_ITEMS_NUMBER_04.get()); }

}
