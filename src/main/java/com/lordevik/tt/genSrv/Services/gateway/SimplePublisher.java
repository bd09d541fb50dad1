/*
 * Standalone publisher that connects to a broker on localhost and, once a second for 30 rounds,
 * publishes a text message to the topic exchange topic_neo with routing key key. The connection
 * and channel are static fields that initRabbitMq replaces, so the loop picks up a new channel
 * after a reconnect.
 */
package com.lordevik.tt.genSrv.Services.gateway;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class  SimplePublisher
{
private static Connection conn;
private static Channel channel;


    public static void main ( String[] args ) throws Exception
    {

    	ConnectionFactory connFactory = new ConnectionFactory();
		connFactory.setHost("localhost");
		
		// A failure to connect here is not caught, so main ends with that exception.
		initRabbitMq(connFactory);
		
		
    	
        for ( int i = 0; i < 30; i++)
        {
        	
            Thread.sleep(1000);
            String message = "message"+i;
            
            // When the channel is closed, the round does not publish and its message is lost. A
            // failed reconnect leaves the old closed channel in place, so the next round tries
            // again.
            if (channel.isOpen()){
            	channel.basicPublish( "topic_neo","key", null, message.getBytes());
            	}
            else {
            	System.out.println("on essaie de se reconnecter...");
            	try {
					initRabbitMq(connFactory);
				} catch (Exception ex) {
					System.out.println("encore loupé !!");
				}
            }
            
            
           
          
        }
        
        
        System.exit(0);
    }
   
    /**
     * The exchange is declared on every connect, so publishing works even if topic_neo did not
     * exist yet.
     */
    private static void initRabbitMq(ConnectionFactory connFactory) throws IOException, TimeoutException{
    	conn = connFactory.newConnection();
		channel = conn.createChannel();
		channel.exchangeDeclare("topic_neo", "topic");
    }
}
