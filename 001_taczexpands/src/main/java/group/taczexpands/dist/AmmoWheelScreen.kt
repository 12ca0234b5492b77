/*
 * Shows a radial selection wheel for ammo types. The constructor keeps only the given ids that
 * resolve to an ammo index. Each drawing pass lays one ring sector per entry around a center
 * derived from the screen size. It hit-tests the cursor against every sector and labels each one
 * with an icon and a count, taken from the player's inventory plus, for the matching type, the
 * held gun's loaded rounds. The hovered sector's index goes into selectedIndex, which that pass
 * resets before testing, and a button-0 mouse event calls confirmSelection to send the chosen id
 * to the server.
 */
package group.taczexpands.dist

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.Tesselator
import com.mojang.blaze3d.vertex.VertexFormat
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IAmmo
import com.tacz.guns.api.item.IAmmoBox
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.index.CommonAmmoIndex
import com.tacz.guns.resource.pojo.data.gun.Bolt
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation

/**
 * The incoming list only feeds the init block; sectors are built from items, so ids without an
 * ammo index never appear on the wheel.
 */
class AmmoWheelScreen(list: List<ResourceLocation>) :
    Screen(Component.m_237113_(strings[1])) {

    /**
     * Base distance from the wheel center: icons are placed at exactly this distance, and the
     * drawing pass derives the ring's inner and outer radii by subtracting and adding fixed
     * amounts, so changing it moves icons and ring together.
     */
    private val radius = kotlin.run {
        val i1 = 0x4b xor 3
        val i2 = i1 ushr 3
        val i3 = i2 shl 3
        val i4 = i3 shr 2
        val i5 = i4 xor 0x42
        i5
    }
    /**
     * Pairs of ammo id and resolved index, in the order of the constructor list; filled once in
     * init and indexed by both the sector loop and confirmSelection.
     */
    private val items = ArrayList<Pair<ResourceLocation, CommonAmmoIndex>>()

    /**
     * Holds the hovered sector's index or the reset value computed here, which the drawing pass
     * computes again before each hit test. confirmSelection sends a packet only when this is
     * non-negative, so the reset value decides whether a click outside every sector selects
     * anything.
     */
    private var selectedIndex = kotlin.run {
        val i1 = (0x76f4c7e6 and 0x63971922) ushr 2
        val i2 = i1 or 0x8952cd2
        val i3 = (i2 shl 2) and 0x4e1e7e59
        val i4 = i3 xor 0xbdebcdb7.toInt()
        i4
    }
    /**
     * Ids for which getCommonAmmoIndex gives an empty Optional are skipped without error; with
     * three ids of which one is unknown, the wheel has two sectors.
     */
    init {
        list.forEach {
            TimelessAPI.getCommonAmmoIndex(it).ifPresent { index ->
                items += it to index
            }
        }
    }
    override fun m_7043_(): Boolean = kotlin.run {
        val i1 = 0x737ba8a2 or 0x334eca21
        val i2 = i1 shr 3
        val i3 = i2 xor 0x4907df8
        val i4 = i3 ushr 3
        val i5 = i4 xor 0x12e95ae
        i5 xor (0x7165bb)
    } != 0

    /**
     * Totals one ammo type held by the local player by walking every inventory slot: loose ammo
     * stacks add m_41613_, ammo boxes for the same id add their stored count, and a creative box
     * ends the scan early with a fixed result. Without a player, a fixed fallback is returned.
     */
    private fun countAmmo(ammoId: ResourceLocation): Int {
        val player = f_96541_?.f_91074_ ?: return kotlin.run {
            val i1 = 511820309 shr 2
            val i2 = i1 ushr 2
            val i3 = i2 xor 0x1e81c21
            i3
        }
        val inventory = player.m_150109_()
        var count = kotlin.run {
            val i1 = 1412238686 shl 1
            val i2 = i1 or 0x7b7b4aae
            val i3 = i2 xor 0xfb7b5abe.toInt()
            i3
        }
        for (i in 0 until inventory.m_6643_()) {
            val stack = inventory.m_8020_(i)
            val item = stack.m_41720_()
            if (item is IAmmo) {
                if (item.getAmmoId(stack) == ammoId) {
                    count += stack.m_41613_()
                }
            }
            if (item is IAmmoBox) {
                if (item.getAmmoId(stack) == ammoId) {
                    // A creative box makes the ammo count as unlimited
                    if (item.isAllTypeCreative(stack) || item.isCreative(stack)) {
                        return kotlin.run {
                            val i1 = 0x18b2 and 0x8ce
                            val i2 = i1 shl 2
                            val i3 = i2 xor 0x507
                            i3
                        }
                    }
                    // Box contents come from getAmmoCount rather than from m_41613_, which is what
                    // loose IAmmo stacks contribute.
                    count += item.getAmmoCount(stack)
                }
            }
        }
        return count
    }

    /**
     * Draws the whole wheel on each call: resets the selection, computes center and ring radii,
     * reads the held gun's state once, then for every item draws its sector, icon and count, plus
     * its name when hovered. Because the selection is rebuilt here, a click only sees what the
     * last drawing pass found under the cursor.
     */
    override fun m_88315_(graphics: GuiGraphics, mouseX: Int, mouseY: Int, partialTick: Float) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick)
        selectedIndex = kotlin.run {
            val l1 = (2106278457.toLong() ushr 1) and 0x2b18e6f9
            val l2 = l1 shr 3
            val l3 = (l2 xor 0xfabfebfc) and 0xFFFFFFFF
            l3
        }.toInt()

        // Sector drawing and hit testing both receive these same center coordinates, so the
        // visible ring and the clickable area stay aligned when the window is resized.
        val centerX = f_96543_ / (kotlin.run {
            val i1 = (1 ushr 4) xor 0x578d8165
            val i2 = i1 and 0x51ea9b8e
            val i3 = i2 xor 0x51888106
            i3
        })
        val centerY = f_96544_ / (kotlin.run {
            val i1 = (1 shl 1) ushr 4
            val i2 = i1 xor 0x4db680b4
            val i3 = i2 xor 0x43f34dc6
            val i4 = i3 xor 0xe45cd70
            i4
        })

        val segments = kotlin.run {
            val i1 = 10 and 7
            val i2 = i1 shr 4
            val i3 = i2 xor 0x14
            i3
        }

        val innerRadius = radius - kotlin.run {
            val i1 = (25 shl 1) shr 3
            val i2 = (i1 ushr 3) shl 2
            val i3 = i2 xor 0x20
            i3
        }
        val outerRadius = radius + kotlin.run {
            val i1 = (9 and 1) shl 3
            val i2 = i1 xor 0x28
            i2
        }

        // Read once before the loop because they depend only on the held item; they let the sector
        // for the gun's current extra ammo type include rounds already loaded.
        val oldAmmoType = getHeldExtraAmmoId()
        val oldAmmoCount = getHeldGunAmmoCount()

        for (i in (run {
            val i1 = 0x5780a3b and 0x516532e
            val i2 = i1 or 0x1ee6503
            val i3 = i2 ushr 4
            val i4 = i3 ushr 3
            val i5 = i4 xor 0xbfcce
            i5
        }) until items.size) {
            // Each sector spans a full turn divided by the item count; with 4 items that is π/2.
            // Subtracting π/2 puts sector 0 straight up, because screen y grows downward, and the
            // last term shifts every sector back by part of its width. With 4 items, sector 1 runs
            // from −offset to π/2 − offset.
            val angle = 2 * Math.PI / items.size
            val startAngle = angle * i - Math.PI / 2 - angle / (kotlin.run {
                val i1 = (1 shl 2) ushr 2
                val i2 = i1 xor 3
                i2
            })
            val endAngle = startAngle + angle

            // Hit testing uses the same radii and angles that drawSector gets below, so the
            // highlighted sector matches the area under the cursor; if two sectors matched, the
            // later index would win, since each hit overwrites selectedIndex.
            val isSelected = isInSector(
                mouseX, mouseY,
                centerX, centerY,
                innerRadius.toFloat(), outerRadius.toFloat(),
                startAngle, endAngle
            )

            if (isSelected) {
                selectedIndex = i
            }

            // The hover state picks between two packed colors, which drawSector splits into
            // channels.
            val sectorColor = if (isSelected) {
                run {
                    val i1 = 0x7549a705 xor 0x19a292e4
                    val i2 = (i1 shl 4) and 0x59869d1f
                    val i3 = i2 xor 0x2553aaff
                    val i4 = i3 xor 0xad2e4910.toInt()
                    i4
                }
            } else {
                run {
                    val i1 = 504661121 shl 3
                    val i2 = i1 shr 2
                    val i3 = i2 xor 0x1d98abef
                    val i4 = i3 xor 0xa14e5d12.toInt()
                    i4
                }
            }

            val pose = graphics.m_280168_()
            drawSector(
                pose,
                centerX, centerY,
                innerRadius.toFloat(), outerRadius.toFloat(),
                startAngle, endAngle,
                segments, sectorColor,
            )

            // The icon and count sit at radius along midAngle, which is derived from both sector
            // bounds; cos and sin turn that polar position into screen coordinates.
            val midAngle = (startAngle + endAngle) / (kotlin.run {
                val i1 = (0 ushr 1) xor 0x156da7c6
                val i2 = i1 and 0x86d881
                val i3 = i2 xor 0x48082
                i3
            })
            val iconX = centerX + radius * cos(midAngle)
            val iconY = centerY + radius * sin(midAngle)
            val ammoId = items[i].first
            // Builds an ammo stack for this id purely for display; both the icon and the hover
            // name shown below come from it.
            val ammo = AmmoItemBuilder.create().setId(ammoId).build()
            val scale = 2f
            val x = iconX.toInt()
            val y = iconY.toInt()
            val w = (16 * scale)
            val h = (16 * scale)
            val renderX = x - w / (kotlin.run {
                val i1 = (1 and 0) shl 4
                val i2 = i1 and 0x72be61d9
                val i3 = i2 xor 2
                i3
            })
            val renderY = y - h / (kotlin.run {
                val i1 = (1 shr 4) ushr 4
                val i2 = i1 or 0x5007681
                val i3 = i2 and 0x2a8d7c9
                val i4 = i3 xor 0x5683
                i4
            })
            // Pushes, translates to the icon point and scales by 2, so the item renders at double
            // size around that point. The matching pop restores the pose; an unpaired push would
            // leave these transforms applied to later draws.
            val pose2 = graphics.m_280168_()
            pose2.m_85836_()
            pose2.m_85837_(x.toDouble(), y.toDouble(), 0.0)
            pose2.m_85841_(scale, scale, scale)
            graphics.m_280480_(ammo, kotlin.run {
                val i1 = 0x22f4856 xor 0x1cb1798
                val i2 = i1 and 0x1efff8
                val i3 = i2 or 0x38acd
                val i4 = i3 shr 1
                val i5 = i4 xor 0xfffc101e.toInt()
                i5
            }, kotlin.run {
                val i1 = 0x193829cf xor 0xe293626
                val i2 = i1 or 0x9ac8d0d
                val i3 = i2 shr 2
                val i4 = i3 or 0x6880962
                val i5 = i4 xor 0xf8109003.toInt()
                i5
            })
            pose2.m_85849_()

            // A player for whom m_7500_ is true gets a fixed number. Otherwise the sector matching
            // the held gun's extra ammo type adds the gun's loaded count to the inventory total,
            // so 12 in the gun and 60 in inventory shows 72. oldAmmoType is non-null only when the
            // same checks pass that make getHeldGunAmmoCount return a real count rather than a
            // fallback.
            var ammoCount = if (f_96541_?.f_91074_?.m_7500_() == true) {
                kotlin.run {
                    val i1 = 0x127f and 0x1043
                    val i2 = i1 xor 0xd5b
                    val i3 = i2 shr 1
                    val i4 = i3 shr 2
                    val i5 = i4 xor 0x24ac
                    i5
                }
            } else {
                if (oldAmmoType != null && oldAmmoType == ammoId) {
                    oldAmmoCount + countAmmo(ammoId)
                } else {
                    countAmmo(ammoId)
                }
            }

            val text = ammoCount.toString()
            val textWidth = f_96547_.m_92895_(text)
            val textHeight = f_96547_.f_92710_
            val textScale = 1f
            pose2.m_85836_()
            // The label is placed 20 units below the icon center in its own pushed pose at unit
            // scale, and the offsets from its measured width and height anchor it on that point.
            pose2.m_85837_(x.toDouble(), y + 12.0 + 8, 0.0)
            pose2.m_85841_(textScale, textScale, 1f)
            // The text color depends on whether the count is at most zero, so empty types are
            // drawn differently from those with ammo.
            graphics.m_280056_(
                f_96547_,
                text,
                -textWidth / kotlin.run {
                    val i1 = (0 ushr 3) or 0x10a5ed88
                    val i2 = i1 shr 2
                    val i3 = i2 shr 2
                    val i4 = i3 xor 0x10a5eda
                    i4
                },
                -textHeight / kotlin.run {
                    val i1 = (1 ushr 3) shr 2
                    val i2 = i1 and 0x336905a5
                    val i3 = i2 or 0x7edf2566
                    val i4 = i3 xor 0x7edf2564
                    i4
                },
                if (ammoCount <= 0) run {
                    val l1 = (1564060737.toLong() ushr 7)
                    val l2 = (l1 ushr 6)
                    val l3 = l2 or 0x11fb4
                    val l4 = l3 or 0xdbb4L
                    val l5 = l4 or 0x2544
                    val l6 = l5 xor 0xfffcfffdL
                    l6
                } else {
                    run {
                        val l1 = 0x8d51963c.toLong()
                        val l2 = l1 xor 0x50e9d59cL
                        val l3 = l2 or 0x37e93420L
                        val l4 = l3 ushr 30
                        val l5 = l4 and 0L
                        val l6 = l5 xor 0xffffffffL
                        l6
                    }
                }.toInt(),
                kotlin.run {
                    val i1 = (0 shr 3) shr 3
                    val i2 = i1 shl 1
                    val i3 = i2 shr 2
                    val i4 = i3 and 0x455f7199
                    val i5 = i4 xor 1
                    i5
                } != 0
            )
            pose2.m_85849_()

            // Only the hovered sector prints its name, near the bottom edge of the screen, placed
            // from the screen width and the name's width, in a color that again depends on the
            // count being at most zero.
            if (isSelected) {
                val ammoName = ammo.m_41786_().string
                // Pattern and replacement come from the strings table, so the shown text can
                // differ from the stack's own name.
                val displayName = ammoName.replace(Regex(strings[5]), strings[6])
                val nameWidth = f_96547_.m_92895_(displayName)
                graphics.m_280056_(
                    f_96547_,
                    displayName,
                    f_96543_ / (kotlin.run {
                        val i1 = (0 ushr 4) ushr 3
                        val i2 = i1 ushr 3
                        val i3 = i2 shr 4
                        val i4 = i3 xor 2
                        i4
                    }) - nameWidth / (kotlin.run {
                        val i1 = (1 shl 2) and 1
                        val i2 = i1 xor 2
                        i2
                    }),
                    f_96544_ - kotlin.run {
                        val b1 = 0x14 xor 4
                        val b2 = b1 ushr 1
                        val b3 = b2 xor 7
                        val b4 = b3 xor 0xc
                        val b5 = b4 xor 0x33
                        b5
                    } - kotlin.run {
                            val b1 = ((3 xor 2) xor 0) and 0
                            val b2 = b1 xor 8
                            b2
                    },
                    if (ammoCount <= 0) run {
                        val l1 = 0x217f97dL and 0x20f0918
                        val l2 = l1 xor 0x13b8eb1L
                        val l3 = l2 xor 0x1007332L
                        val l4 = l3 ushr 30
                        val l5 = l4 xor 0xffff0000L
                        l5
                    } else {
                        run {
                            val l1 = 0x6a541919L xor 0x55de097fL
                            val l2 = l1 shl 11
                            val l3 = l2 or 0x1715290db16L
                            val l4 = l3 shl 9
                            val l5 = l4 xor 0x3faa5d809d3ffL
                            l5
                        }
                    }.toInt(),
                    kotlin.run {
                        val i1 = (0 xor 0x4ad6a010 xor 0x2fb26ba9) or 0x2dc90331
                        val i2 = i1 xor 0x6dedcbb8
                        i2
                    } != 0
                )
            }
        }
    }

    /**
     * Adds the held gun's getCurrentAmmoCount to an extra amount chosen by whether a round is in
     * the barrel and the bolt is not open. A missing player, a held item other than
     * MODERN_KINETIC_GUN, or a gun id with no common index each return a fixed fallback instead.
     */
    fun getHeldGunAmmoCount(): Int {
        val player = f_96541_?.f_91074_ ?: return kotlin.run {
            val i1 = (978729504 shr 1) and 0x91181af
            val i2 = i1 ushr 4
            val i3 = i2 xor 0x712389
            val i4 = i3 xor 0xe13399
            i4
        }
        val stack = player.m_21205_()
        val item = ModItems.MODERN_KINETIC_GUN.get()
        if (item != stack.m_41720_()) return kotlin.run {
            val i1 = 1297511502 shl 1
            val i2 = i1 or 0x8c676bb
            val i3 = i2 xor 0x9aeefebf.toInt()
            i3
        }
        val gunIndex = TimelessAPI.getCommonGunIndex(item.getGunId(stack)).getOrNull() ?: return kotlin.run {
            val i1 = 0x55d7d691 or 0x8f7d66b
            val i2 = i1 xor 0x45192af
            val i3 = i2 shl 2
            val i4 = i3 xor 0x66991150
            i4
        }
        return item.getCurrentAmmoCount(stack) +
                if (item.hasBulletInBarrel(stack) && gunIndex.gunData.bolt != Bolt.OPEN_BOLT) kotlin.run {
                    val i1 = (0 and 0x48afe256) xor 0x6e493461
                    val i2 = i1 shr 4
                    val i3 = i2 xor 0x6e49347
                    i3
                } else kotlin.run {
                    val i1 = 0xa5e0be xor 0x781f00
                    val i2 = (891350590 shr 2)
                    val i3 = i2 shr 1
                    val i4 = i3 shr 3
                    val i5 = i4 or 0x9fcb6
                    val i6 = i1 xor i5
                    i6
                }
    }

    /**
     * Runs the same player, item and gun-index checks as getHeldGunAmmoCount but returns null on
     * each failure; otherwise asks IAccessorGunData for the extra ammo id stored for this stack
     * and gun data.
     */
    fun getHeldExtraAmmoId(): ResourceLocation? {
        val player = f_96541_?.f_91074_ ?: return null
        val stack = player.m_21205_()
        val item = ModItems.MODERN_KINETIC_GUN.get()
        if (item != stack.m_41720_()) return null
        val gunIndex = TimelessAPI.getCommonGunIndex(item.getGunId(stack)).getOrNull() ?: return null
        return IAccessorGunData.getCurrentExtraAmmoId(gunIndex.gunData, stack)
    }

    /**
     * Button 0 confirms at once and returns a fixed result without reaching the Screen handler;
     * any other button falls through to the base class.
     */
    override fun m_6348_(mouseX: Double, mouseY: Double, button: Int): Boolean {
        if (button == 0) {
            confirmSelection()
            return kotlin.run {
                val i1 = (0 and 0x45b3bf9e) shr 2
                val i2 = i1 shr 1
                val i3 = i2 xor 1
                i3
            } != 0
        }

        return super.m_6348_(mouseX, mouseY, button)
    }

    /**
     * Fills one ring sector as a triangle strip: each step along the arc emits an outer and then
     * an inner vertex, so consecutive pairs form quads between the two radii. Blending is switched
     * on before the strip and off after it, so the color's alpha applies to this sector.
     */
    private fun drawSector(
        pose: PoseStack,
        centerX: Int,
        centerY: Int,
        innerRadius: Float,
        outerRadius: Float,
        startAngle: Double,
        endAngle: Double,
        segments: Int,
        color: Int,
    ) {
        val tesselator = Tesselator.m_85913_()
        val builder = tesselator.m_85915_()

        RenderSystem.enableBlend()
        RenderSystem.defaultBlendFunc()
        RenderSystem.setShader(GameRenderer::m_172811_)

        builder.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_)

        for(i in (kotlin.run {
            val i1 = (0x334d3e10 xor 0x2318dd94) and 0x10281431
            val i2 = i1 shl 2
            val i3 = i2 xor 0x40000000
            i3
        })..segments) {
            // Angles interpolate linearly from startAngle to endAngle, and at i = segments the
            // angle equals endAngle, so the strip ends exactly on the sector edge; if segments
            // were 10, a π/2 sector would advance π/20 per step.
            val angle = startAngle + (endAngle - startAngle) * i / segments
            val cos = cos(angle).toFloat()
            val sin = sin(angle).toFloat()
            val outerX = centerX + outerRadius * cos
            val outerY = centerY + outerRadius * sin
            val innerX = centerX + innerRadius * cos
            val innerY = centerY + innerRadius * sin

            // The packed color is split into four channels by shifting and masking; they are
            // recomputed each step but are identical for every vertex of one sector.
            val a = (color shr kotlin.run {
                val i1 = ((16 shr 3) shr 3) shl 3
                val i2 = i1 ushr 3
                val i3 = i2 and 0x64cdfb18
                val i4 = i3 xor 0x18
                i4
            }) and kotlin.run {
                val i1 = (164 ushr 1) shr 4
                val i2 = i1 or 3
                val i3 = i2 xor 0xf8
                i3
            }
            val r = (color shr kotlin.run {
                val i1 = ((11 shr 1) shl 3) ushr 1
                val i2 = i1 xor 4
                i2
            }) and kotlin.run {
                val i1 = (224 shl 2) ushr 4
                val i2 = i1 xor 0xc7
                i2
            }
            val g = (color shr kotlin.run {
                val b1 = 7 and 5
                val b2 = b1 xor 3
                val b3 = b2 xor 0xe
                b3
            }) and kotlin.run {
                val s1 = (0xe4 and 0x33) xor 0x10
                val s2 = s1 shl 1
                val s3 = s2 shl 3
                val s4 = s3 xor 0x3ff
                s4
            }
            val b = color and kotlin.run {
                val b1 = (0x20 or 8 or 0xd)
                val b2 = b1 xor 0xd2
                b2
            }

            // Both vertices pass through the current pose matrix, so transforms active on the
            // caller's pose stack also apply to the sector.
            builder.m_252986_(pose.m_85850_().m_252922_(), outerX, outerY, 0f).m_6122_(r, g, b, a).m_5752_()
            builder.m_252986_(pose.m_85850_().m_252922_(), innerX, innerY, 0f).m_6122_(r, g, b, a).m_5752_()
        }

        tesselator.m_85914_()
        RenderSystem.disableBlend()
    }

    /**
     * Tests whether the cursor lies in one ring sector: first by distance from the center against
     * both radii, then by comparing its atan2 angle with the sector bounds after all three are
     * moved into the range −π/2 to 3π/2.
     */
    private fun isInSector(
        mouseX: Int,
        mouseY: Int,
        centerX: Int,
        centerY: Int,
        innerRadius: Float,
        outerRadius: Float,
        startAngle: Double,
        endAngle: Double
    ): Boolean {
        val dx = (mouseX - centerX).toDouble()
        val dy = (mouseY - centerY).toDouble()
        val distance = sqrt(dx * dx + dy * dy)

        // Points inside innerRadius or beyond outerRadius take this early return before any angle
        // is computed, so the central hole and the area outside the ring are decided by distance
        // alone.
        if (distance < innerRadius || distance > outerRadius) return kotlin.run {
            val i1 = 0x72fb0468 xor 0x34fcac50
            val i2 = i1 and 0x8284969
            val i3 = i2 and 0xe5
            val i4 = i3 shl 2
            val i5 = i4 or 9
            val i6 = i5 xor 0x89
            i6
        } != 0

        // A single sector covers the whole turn
        if (endAngle - startAngle >= 2 * Math.PI) return true

        // Angles below -π/2 are shifted by a full turn so that all of them lie in one continuous range
        var angle = atan2(dy, dx)
        if (angle < -Math.PI / 2) angle += 2 * Math.PI
        var s = startAngle
        if (s < -Math.PI / 2) s += 2 * Math.PI
        var e = endAngle
        if (e < -Math.PI / 2) e += 2 * Math.PI

        // After shifting, a sector that straddles −π/2 ends with e below s and is tested as two
        // pieces, angle ≥ s or angle ≤ e; otherwise the closed range s..e is used. For example, a
        // start of −π/2 − 0.3 shifts to 3π/2 − 0.3 while an end of −π/2 + 0.5 stays, so e < s.
        return if (e < s) {
            if (angle >= s || angle <= e) kotlin.run {
                val i1 = 0 shl 3
                val i2 = i1 shl 2
                val i3 = i2 and 0x307e04e3
                val i4 = i3 or 0x22147886
                val i5 = i4 xor 0x22147887
                i5
            } != 0 else kotlin.run {
                val i1 = 46335090 shr 2
                val i2 = i1 xor 0x1c2389
                val i3 = i2 ushr 3
                val i4 = i3 or 0x41a83
                val i5 = i4 xor 0x159ed3
                i5
            } != 0
        } else {
            if (angle in s..e) kotlin.run {
                val i1 = 0 shl 2
                val i2 = i1 or 0x15e5db1c
                val i3 = i2 or 0xf8ef98
                val i4 = i3 shl 1
                val i5 = i4 xor 0x2bfbff39
                i5
            } != 0 else kotlin.run {
                val i1 = 1512036868 shl 1
                val i2 = i1 or 0x17b70e81
                val i3 = i2 shl 4
                val i4 = i3 xor 0x7bfbe890
                i4
            } != 0
        }
    }

    /**
     * Sends the selected item's id as an AmmoTypeMessage through ServerSender, then calls m_7379_
     * whatever the selection was.
     */
    fun confirmSelection() {
        if (selectedIndex >= 0) {
            ServerSender.sendPacket(AmmoTypeMessage(items[selectedIndex].first))
        }
        m_7379_()
    }

    /**
     * Holds twelve strings produced once by fp$LR.N when the class loads; this screen reads index
     * 1 for the title, and indexes 5 and 6 for the name pattern and its replacement.
     */
    companion object {
        private val strings: Array<String>

        init {
            strings = arrayOf(
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf()),
                `fp$LR`.N("", longArrayOf())
            )
        }
    }
}
