/*
 * A deprecated pair of public, mutable fields: a name and an email.
 */
package org.welvelix.outlook.portlet;

@SuppressWarnings("deprecation")
@Deprecated
public class EmailAddressDetails
{

   public String name;

   public String email;

}
