/*
 * Keeps two fixed lists of example conditions and actions, each taken from its type's example
 * member when the object is first initialized. exportToFiles writes three plain-text dumps: gun
 * event types, named builtin variables and attribute parameters. Each dump is built in memory and
 * overwrites its file, with one entry per line, joined by the platform line separator and with no
 * trailing separator. The files are written in the order events, variables, parameters, so a
 * failed write stops the later ones.
 */
package group.taczexpands.dist

import java.io.File

/**
 * 导出数据收集工具类
 * 用于收集 Condition、Action 信息
 */
object ExportDumper {

    /**
     * 所有条件（硬编码列表）
     */
    val conditions = listOf(
        TargetIsPlayer.example,
        TargetIsEntities.EXAMPLE,
        SelfStandsOn.EXAMPLE,
        HitBlockType.EXAMPLE,
        WeatherCondition.EXAMPLE,
        DamageConfig.getExample(),
        ShapeConfig.EXAMPLE,
        HasItemCondition.EXAMPLE,
        HasEffect.example,
        ConsumeItem.example,
        BulletFlyingTimeCondition.EXAMPLE,
        VariableSet.example,
        SpawnConfig.getExample(),
        LootConfig.getExample(),
        SignalState.EXAMPLE,
        ItemConfig.getExample(),
        TrailConfig.getExample(),
        HitboxConfig.getExample(),
        ReloadConfig.getExample(),
        HasPermissionCheck.getExample(),
        ChainCondition.example,
        ScopeConfig.getExample(),
        AmmoCount.EXAMPLE
    )

    /**
     * Like conditions, this list holds one example instance per action type and is built once with
     * the object; exportToFiles does not read it.
     */
    val actions = listOf(
        RunCommand.EXAMPLE,
        ModifyEffect.example,
        RangeModifier.getExample(),
        ParticleEmitter.example,
        SummonCommand.EXAMPLE,
        AmmoModifier.getExample(),
        FlashEmitter.example,
        ReloadModifier.EXAMPLE,
        ScopeModifier.getExample(),
        CancelSkill.example,
        EffectModifier.getExample(),
        TrailModifier.EXAMPLE,
        CustomDisplay.getExample(),
        LootModifier.getExample(),
        DisplayMessage.EXAMPLE,
        ExpressionHolder.getExample(),
        ShapeModifier.example(),
        TargetModifier.getExample(),
        ResistanceModifier.getExample(),
        HurtEffect.EXAMPLE,
        Ignite.EXAMPLE,
        ActionModifier.getExample(),
        ChainAction.EXAMPLE,
        ChainBranch.EXAMPLE,
        DelayModifier.EXAMPLE,
        CostModifier.getExample(),
        CooldownModifier.getExample(),
        SetAmmoTypeAction.EXAMPLE,
        GenerateBulletData.getDefaultExample(),
        MythicMobsSkill.example
    )

    /**
     * 导出事件、变量与参数列表到文件
     */
    fun exportToFiles() {
        val events = GunEventType.entries
        // Only the map's values are used, so the keys never reach the output.
        val variables = BuiltinVariables.builtinVars.values
        val parameters = AttributeDefaults.getPARAMETERS()

        val eventsFile = File(`fp$LR`.N("", longArrayOf()))
        // Each event becomes name(description), so two events A and B give "A(descA)", a line
        // separator, then "B(descB)".
        eventsFile.writeText(events.joinToString(System.lineSeparator()) { "${it.name}(${it.description()})" })

        val variablesFile = File(`fp$LR`.N("", longArrayOf()))
        // Variables with a null name are dropped first, so the !! on the name cannot throw here.
        variablesFile.writeText(variables.filter { it.name != null }.joinToString(System.lineSeparator()) { it.name!! })

        val parametersFile = File(`fp$LR`.N("", longArrayOf()))
        parametersFile.writeText(parameters.joinToString(System.lineSeparator()) { it })
    }
}
