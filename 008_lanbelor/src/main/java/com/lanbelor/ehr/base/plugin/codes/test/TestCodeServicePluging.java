/*
 * Provides a command-line entry point whose main method declares reflection-related failures and
 * EhrException among its checked exceptions.
 */
package com.lanbelor.ehr.base.plugin.codes.test;

import com.lanbelor.ehr.shared.exception.EhrException;

public class TestCodeServicePluging
{
    /**
     * Starter.
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) throws InstantiationException, IllegalAccessException, ClassNotFoundException, EhrException, Exception
    {
    }
}
