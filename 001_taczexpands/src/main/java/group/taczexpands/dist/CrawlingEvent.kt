/*
 * A Forge event that carries a living entity and whether it is crawling.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

class CrawlingEvent(val entity: LivingEntity, val isCrawling : Boolean) : Event()
