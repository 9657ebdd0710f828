/*
 * Base type for single API operations; subclasses supply call()'s result.
 */
package com.quateren.aid.lib;

abstract class ApiTask {

    public abstract Object call() throws Exception;

}
