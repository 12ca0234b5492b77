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
        TargetIsPlayer.getExample(),
        TargetIsEntities.getExample(),
        RangeFilter.getExample(),
        HitBlockType.getExampleInstance(),
        WeatherCondition.getDefault(),
        DamageConfig.getExample(),
        ShapeConfig.getExample(),
        HasItemCondition.getExample(),
        EffectGroup.getExample(),
        ConsumeItem.getExample(),
        BulletFlyingTimeCondition.getExample(),
        VariableSet.getExample(),
        SpawnConfig.getExample(),
        LootConfig.getExample(),
        SignalState.getExample(),
        ItemConfig.getExample(),
        TrailConfig.getExample(),
        HitboxConfig.getExample(),
        ReloadConfig.getExample(),
        HasPermissionCheck.getExample(),
        ChainCondition.getExample(),
        ScopeConfig.getExample(),
        AmmoCount.getExample()
    )

    val actions = listOf(
        RunCommand.getExample(),
        ModifyEffect.getExample(),
        RangeModifier.getExample(),
        ParticleEmitter.getExample(),
        SummonCommand.getExampleCommand(),
        AmmoModifier.getExample(),
        FlashEmitter.getExample(),
        ReloadModifier.getExample(),
        ScopeModifier.getExample(),
        CancelSkill.getExample(),
        EffectModifier.getExample(),
        TrailModifier.getExample(),
        CustomDisplay.getDefault(),
        LootModifier.getExample(),
        DisplayMessage.getExample(),
        ExpressionHolder.getExample(),
        ShapeModifier.getExample(),
        TargetModifier.getExample(),
        ResistanceModifier.getExample(),
        HurtEffect.getExample(),
        IgniteEffect.getExample(),
        ActionModifier.getExample(),
        ChainAction.getExample(),
        ChainBranch.getDefault(),
        DelayModifier.getExample(),
        CostModifier.getExample(),
        CooldownModifier.getExample(),
        SetAmmoTypeAction.getExample(),
        GenerateBulletData.getDefaultExample(),
        MythicMobsSkill.getExample()
    )

    /**
     * 导出事件、变量与参数列表到文件
     */
    fun exportToFiles() {
        val events = Event.entries
        val variables = BuiltinVariables.builtinVars.values
        val parameters = AttributeDefaults.parameters

        val f1 = File(`fp$LR`.N("", longArrayOf()))
        f1.writeText(events.joinToString(System.lineSeparator()) { "${it.name}(${it.description()})" })

        val f2 = File(`fp$LR`.N("", longArrayOf()))
        f2.writeText(variables.filter { it.name != null }.joinToString(System.lineSeparator()) { it.name!! })

        val f3 = File(`fp$LR`.N("", longArrayOf()))
        f3.writeText(parameters.joinToString(System.lineSeparator()) { it })
    }
}
