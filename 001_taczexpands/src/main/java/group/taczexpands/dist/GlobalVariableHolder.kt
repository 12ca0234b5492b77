/*
 * Provides one shared, reassignable VolatileVariablesConfig instance as a top-level property.
 */
package group.taczexpands.dist

var GLOBAL_VOLATILE_VARIABLES: VolatileVariablesConfig = VolatileVariablesConfig()
