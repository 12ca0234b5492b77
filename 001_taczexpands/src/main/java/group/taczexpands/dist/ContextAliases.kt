package group.taczexpands.dist

// 同一类型在各处的别名
typealias EffectContext = PlayerEventContext
typealias MagazineReloadSession = PlayerEventContext
typealias PlayerPositionContext = BlockEventContext
