/*
 * Pairs a trigger handler with an integer as one immutable record compared by value.
 */
package group.taczexpands.dist

data class SkillMagicNumPair(val skill: TriggerHandler, val magicNum: Int)
