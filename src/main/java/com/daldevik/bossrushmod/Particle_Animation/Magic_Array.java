/*
 * Plays a summon effect on the server around one block position: a three-ring inward spiral, a
 * spherical burst, a time-rotated ring, a tapering column rising from the base, and two sounds.
 * Only executeSummonSequence is public, and it calls each private helper once. Every helper
 * centers its shapes on a block by adding 0.5 to the corner coordinates. The burst and ring go to
 * the executor returned by m_7654_() instead of running inline, so the order in which they appear
 * depends on that executor.
 */
package com.daldevik.bossrushmod.Particle_Animation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Server-side summon effects; every particle and sound is sent through the given ServerLevel. A
 * particle sent with a count of 0 moves by the three values after the count, times the last one.
 */
public class Magic_Array {

    /**
     * 触发完整的召唤特效序列
     * @param level 服务端世界
     * @param summonPos 召唤位置（灯塔中心）
     */
    public static void executeSummonSequence(ServerLevel level, BlockPos summonPos) {
        // Every shape except the base column, and both sounds, use this position shifted by
        // m_6630_(2); the column uses summonPos itself.
        BlockPos elevatedPos = summonPos.m_6630_(2);

        // 1. 立即生成螺旋漩涡（灯塔上方）
        createParticleVortex(level, elevatedPos, 80, 6.0F);

        // 2. 延迟后生成爆炸式粒子
        level.m_7654_().execute(() -> {
            // This runs as a task handed to the executor, not before the next statement.
            createParticleBurst(level, elevatedPos);
        });

        // 3. 持续特效
        level.m_7654_().execute(() -> {
            // The ring reads the clock when its task runs, so its starting angle depends on when
            // the executor runs it.
            createSustainedOrbit(level, elevatedPos);
        });

        // 灯塔底部也生成一些特效
        createBeaconParticles(level, summonPos);

        // 播放音效
        level.m_5594_(null, elevatedPos, SoundEvents.f_11736_,
                SoundSource.PLAYERS, 1.5F, 0.8F);
        // Two sounds play at the same point: volume 1.5 at pitch 0.8, then volume 1.2 at pitch
        // 1.0.
        level.m_5594_(null, elevatedPos, SoundEvents.f_12049_,
                SoundSource.PLAYERS, 1.2F, 1.0F);
    }

    /**
     * 创建灯塔特效
     */
    private static void createBeaconParticles(ServerLevel level, BlockPos beaconPos) {
        // 灯塔底部圆圈
        int beamHeight = 50;  // 光束高度
        // Twelve points per layer sit 30 degrees apart.
        int particlesPerLayer = 12;

        // y runs from 0 to 50 inclusive, giving 51 layers one block apart.
        for (int y = 0; y <= beamHeight; y++) {
            double currentY = beaconPos.m_123342_() + y;
            // 光束随高度逐渐变细
            double radius = 0.8 - (y * 0.6 / beamHeight);
            // The radius shrinks linearly, from 0.8 at the base to 0.5 at y=25 and 0.2 at y=50.
            if (radius < 0.1) radius = 0.1;

            for (int i = 0; i < particlesPerLayer; i++) {
                double angle = 2.0 * Math.PI * i / particlesPerLayer;
                double x = beaconPos.m_123341_() + 0.5 + Math.cos(angle) * radius;
                double z = beaconPos.m_123343_() + 0.5 + Math.sin(angle) * radius;

                // 光束粒子
                if (Math.random() < 0.7) {
                    // About 70% of the points use this type. With a count of 1, the three values
                    // give a random spread, not a motion.
                    level.m_8767_(ParticleTypes.f_123790_,
                            x, currentY, z, 1, 0, 0.05, 0, 0.02);
                } else {
                    level.m_8767_(ParticleTypes.f_175830_,
                            x, currentY, z, 1, 0, 0.08, 0, 0.01);
                }
            }

            // 每3层生成一些上升粒子流
            if (y % 3 == 0) {
                // Layers 0, 3, …, 48 (17 of them) each add 8 particles within ±0.15 of the axis,
                // moving straight up at 0.1.
                for (int j = 0; j < 8; j++) {
                    double offsetX = (Math.random() - 0.5) * 0.3;
                    double offsetZ = (Math.random() - 0.5) * 0.3;
                    level.m_8767_(ParticleTypes.f_175827_,
                            beaconPos.m_123341_() + 0.5 + offsetX, currentY,
                            beaconPos.m_123343_() + 0.5 + offsetZ, 0, 0, 0.1, 0, 1.0);
                }
            }
        }
    }

    /**
     * 创建螺旋漩涡粒子效果
     */
    private static void createParticleVortex(ServerLevel level, BlockPos center, int particlesCount, float radius) {
        // Ring k sits 0.1 + 0.5k above the center with radius scaled by 1 − 0.2k; for the call's
        // 6.0 that is 6, 4.8 and 3.6.
        for (int layer = 0; layer < 3; layer++) {
            double layerHeight = center.m_123342_() + 0.1 + (layer * 0.5);
            float layerRadius = radius * (1 - layer * 0.2f);

            for (int i = 0; i < particlesCount; i++) {
                double angle = 2 * Math.PI * i / particlesCount;
                double x = center.m_123341_() + 0.5 + Math.cos(angle) * layerRadius;
                double z = center.m_123343_() + 0.5 + Math.sin(angle) * layerRadius;
                double y = layerHeight;

                // Motion points back toward the axis at 0.2, and the upward speed rises by layer:
                // 0.1, 0.13, 0.16.
                double motionX = -Math.cos(angle) * 0.2;
                double motionZ = -Math.sin(angle) * 0.2;
                double motionY = 0.1 + layer * 0.03;

                level.m_8767_(ParticleTypes.f_123776_, x, y, z, 0,
                        motionX, motionY, motionZ, 1.0);

                // Every fourth point (20 of 80) adds a second particle 0.1 higher at half the
                // speed.
                if (i % 4 == 0) {
                    level.m_8767_(ParticleTypes.f_123746_, x, y + 0.1, z, 0,
                            motionX * 0.5, motionY * 0.5, motionZ * 0.5, 1.0);
                }
            }
        }
    }

    /**
     * 创建爆炸式粒子效果
     */
    private static void createParticleBurst(ServerLevel level, BlockPos center) {
        int burstParticles = 200;

        for (int i = 0; i < burstParticles; i++) {
            // Theta is uniform and phi comes from acos(2u−1), so directions spread evenly over the
            // sphere.
            double theta = 2 * Math.PI * Math.random();
            double phi = Math.acos(2 * Math.random() - 1);
            // The cube root makes points uniform by volume inside radius 10, instead of clustering
            // near the center.
            double r = 10 * Math.cbrt(Math.random());

            double x = center.m_123341_() + 0.5 + r * Math.sin(phi) * Math.cos(theta);
            double y = center.m_123342_() + 0.5 + r * Math.cos(phi);
            double z = center.m_123343_() + 0.5 + r * Math.sin(phi) * Math.sin(theta);

            // Velocity is 0.3 times the offset from the center, plus 0.2 upward; an offset of
            // (10,0,0) gives (3, 0.2, 0).
            double vx = (x - center.m_123341_() - 0.5) * 0.3;
            double vy = (y - center.m_123342_() - 0.5) * 0.3 + 0.2;
            double vz = (z - center.m_123343_() - 0.5) * 0.3;

            level.m_8767_(ParticleTypes.f_123776_, x, y, z, 0, vx, vy, vz, 1.0);

            // About 30% of the points add a second particle at 70% of that velocity.
            if (Math.random() < 0.3) {
                level.m_8767_(ParticleTypes.f_175827_, x, y, z, 0,
                        vx * 0.7, vy * 0.7, vz * 0.7, 1.0);
            }
        }

        // 中心爆炸效果
        for (int i = 0; i < 40; i++) {
            // Forty particles land within ±0.5 of the center on each axis, with no spread and no
            // speed.
            double offsetX = (Math.random() - 0.5) * 1.0;
            double offsetY = (Math.random() - 0.5) * 1.0;
            double offsetZ = (Math.random() - 0.5) * 1.0;

            level.m_8767_(ParticleTypes.f_123747_,
                    center.m_123341_() + 0.5 + offsetX,
                    center.m_123342_() + 0.5 + offsetY,
                    center.m_123343_() + 0.5 + offsetZ,
                    1, 0, 0, 0, 0);
        }
    }

    /**
     * 创建持续轨道粒子效果
     */
    private static void createSustainedOrbit(ServerLevel level, BlockPos center) {
        int orbitParticles = 80;

        for (int i = 0; i < orbitParticles; i++) {
            // Adding milliseconds × 0.001 turns the whole ring by one radian per second of
            // wall-clock time.
            double angle = 2 * Math.PI * i / orbitParticles + (System.currentTimeMillis() * 0.001);
            // The radius swings between 9.5 and 10.5 with the clock.
            double radius = 10 + Math.sin(System.currentTimeMillis() * 0.002) * 0.5;

            double x = center.m_123341_() + 0.5 + Math.cos(angle) * radius;
            double z = center.m_123343_() + 0.5 + Math.sin(angle) * radius;
            // Height rises and falls by 0.4 twice per lap, because the code uses cos of twice the
            // angle.
            double y = center.m_123342_() + 1.0 + Math.cos(angle * 2) * 0.4;

            // (−sin, cos) is tangent to the circle, so each particle drifts along the ring in the
            // direction of increasing angle at 0.15.
            double motionX = -Math.sin(angle) * 0.15;
            double motionZ = Math.cos(angle) * 0.15;
            double motionY = Math.sin(System.currentTimeMillis() * 0.003) * 0.08;

            level.m_8767_(ParticleTypes.f_175830_, x, y, z, 0,
                    motionX, motionY, motionZ, 1.0);
        }
    }
}
