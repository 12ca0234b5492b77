/*
 * Holds a missile's locking, flight, fuze and jamming settings as public fields that Gson fills
 * from the serialized names, and a missing key keeps the default shown. buildTargetPredicate is
 * the only code here that reads targetableEntityTypes, and it does so once. Gson skips the
 * transient cache field; buildTargetPredicate fills that field on first use, so edits to the list
 * after that call are ignored while the cache is set.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

// 子弹 extras 中的导弹参数（角度为度，速度为方块/tick，时间为 tick）
public class TargetingConfig {
    @SerializedName("is_missile")
    public boolean isMissile = false;

    @SerializedName("flight_profile")
    public BulletTrait flightProfileType = BulletTrait.PURE_PURSUIT;

    @SerializedName("guidance_type")
    public GuidanceType guidanceType = GuidanceType.NONE;

    // 锁定
    @SerializedName("simple_locking")
    public boolean isSimpleLocking = false;

    @SerializedName("must_locking")
    public boolean mustLocking = false;

    @SerializedName("locking_time")
    public int lockingTime = 20;

    @SerializedName("locking_remaining_time")
    public int lockingRemainingTime = 10;

    @SerializedName("max_locking_distance")
    public double maxLockingDistance = 128.0;

    /**
     * The locking cone defaults to 15 degrees and the guidance cone to 60, so a target must be
     * much closer to the axis to be locked than to be kept during guidance.
     */
    @SerializedName("max_off_axis_angle_on_locking")
    public double maxOffAxisAngleOnLocking = 15.0;

    @SerializedName("max_off_axis_angle_on_guidance")
    public double maxOffAxisAngleOnGuidance = 60.0;

    // 飞行
    @SerializedName("guidance_delay")
    public int guidanceDelay = 0;

    @SerializedName("fuel")
    public int fuel = 200;

    @SerializedName("thrust_per_tick")
    public double thrustPerTick = 0.1;

    @SerializedName("max_speed_per_tick")
    public double maxSpeedPerTick = 4.0;

    @SerializedName("acceleration_limit_per_tick")
    public double accelerationLimitPerTick = 0.5;

    // 引信与飞行方案
    @SerializedName("proximity_fuze_range")
    public float proximityFuzeRange = 0.0f;

    @SerializedName("height_offset")
    public double heightOffset = 0.0;

    @SerializedName("navigation_gain")
    public double navigationGain = 1.0;

    @SerializedName("climb_distance")
    public double climbDistance = 48.0;

    @SerializedName("strike_angle")
    public double strikeAngle = 30.0;

    @SerializedName("ascent_angle")
    public double ascentAngle = 30.0;

    // 干扰
    @SerializedName("jammable_angle")
    public double jammableAngle = 30.0;

    @SerializedName("max_jammable_distance")
    public double maxJammableDistance = 64.0;

    @SerializedName("guidance_stability")
    public float guidanceStability = 0.5f;

    /**
     * Null means no overlay texture is configured.
     */
    @SerializedName("tv_overlay_texture")
    public String tvOverlayTexture = null;

    // 可锁定目标：满足任一条件即可锁定，空列表不限制
    @SerializedName("targetable_entity_types")
    public List<String> targetableEntityTypes = new ArrayList<>();

    // buildTargetPredicate 的缓存
    public transient BiFunction<ServerPlayer, Entity, Boolean> targetableEntityPredicatorCache = null;
}
