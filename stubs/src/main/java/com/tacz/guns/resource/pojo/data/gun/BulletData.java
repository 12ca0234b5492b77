// Stand-in for the gun mod's bullet data (gun data "bullet"), filled by CommonAssetsManager.GSON; a mixin target.
package com.tacz.guns.resource.pojo.data.gun;

import com.google.gson.annotations.SerializedName;

public class BulletData {
    @SerializedName("life")
    private float lifeSecond = 10f;
    @SerializedName("bullet_amount")
    private int bulletAmount = 1;
    @SerializedName("damage")
    private float damageAmount = 5;
    @SerializedName("speed")
    private float speed = 5;
    @SerializedName("gravity")
    private float gravity = 0;
    @SerializedName("friction")
    private float friction = 0.01f;
    @SerializedName("pierce")
    private int pierce = 1;
    @SerializedName("explosion")
    private ExplosionData explosionData;

    public float getLifeSecond() { return lifeSecond; }
    public float getDamageAmount() { return damageAmount; }
    public float getSpeed() { return speed; }
    public float getGravity() { return gravity; }
    public float getFriction() { return friction; }
    public int getPierce() { return pierce; }
    public ExplosionData getExplosionData() { return explosionData; }
}
