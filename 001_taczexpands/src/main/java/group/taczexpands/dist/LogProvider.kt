/*
 * One SLF4J logger named after the TaczExpandsMod class, created once.
 */
package group.taczexpands.dist

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LogProvider {
    val logger: Logger = LoggerFactory.getLogger(TaczExpandsMod::class.java)
}

fun getLogger(): Logger = logger
