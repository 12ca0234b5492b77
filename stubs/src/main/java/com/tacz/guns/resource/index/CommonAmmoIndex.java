// Stand-in for the gun mod's loaded ammo type (the mod only asks whether one is loaded).
package com.tacz.guns.resource.index;

public class CommonAmmoIndex {
}
